/*
 * Shows a transparent dialog with the saved avatar drawn as a circle and a close icon that cancels
 * it; showDialog creates and shows it.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenteno.easyglide.transformation.CircleTransform
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog
import com.tencent.qcloud.tim.uikit.TUIKit

class DialogRoomManagerFragment : BaseDialog(), ConstantStringValue {

    override fun getLayoutId(): Int {
        return R.layout.dialog_room_manager
    }

    override fun initView(view: View) {
        // Reads the avatar source from preferences under STR_HEADIMG, defaulting to an empty
        // string; activity!! throws if the fragment is not attached.
        var tximAvatar by mPreferenceDelegates.preference(activity!!, STR_HEADIMG, "")
        // The default head image appears while loading and whenever the load fails.
        val options = RequestOptions()
            .error(R.drawable.head_default)
            .placeholder(R.drawable.head_default)
            .centerCrop()
            .transform(CircleTransform(activity))
        val imgHead = view.findViewById<ImageView>(R.id.img_head)
        val imgClose = view.findViewById<ImageView>(R.id.img_close)
        // Uses the app context from TUIKit, so the request is not tied to this fragment's
        // lifecycle.
        Glide.with(TUIKit.getAppContext()).load(tximAvatar).apply(options).into(imgHead)
        imgClose.setOnClickListener {
            dialog.cancel()
        }
    }

    override fun loadData(arguments: Bundle?) {
    }

    override fun isTransparent(): Boolean {
        return true
    }

    companion object {

        fun showDialog(activity: FragmentActivity) {
            val fragment = DialogRoomManagerFragment()
            // Inside the companion, javaClass is the companion's class, so the tag is "Companion".
            fragment.show(activity, javaClass.simpleName)
        }
    }

}
