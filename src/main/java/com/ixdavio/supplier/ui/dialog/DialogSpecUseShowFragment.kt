/*
 * Full-screen, transparent dialog fragment that shows the gif_spec_use_show image and closes only
 * through the tvClose button. The listener can be set but is not called anywhere in this class.
 */
package com.ixdavio.supplier.ui.dialog

import android.os.Bundle
import android.view.View
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.R
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog
import kotlinx.android.synthetic.main.dialog_spec_use_show.*

class DialogSpecUseShowFragment : BaseDialog(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.dialog_spec_use_show
    }

    override fun isTransparent(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return true
    }
    override fun isEndBack(): Boolean {
        return false
    }

    override fun loadData(view: Bundle?) {
    }

    override fun initView(view: View?) {
        // Registers this fragment as the dialog's dismiss listener before the close button is
        // wired.
        dialog.setOnDismissListener(this)
        tvClose.setOnClickListener(this)
        // Loads the resource image through EasyGlide's high-quality path into ivSpecUseShow.
        EasyGlide.loadHighQualityImage(context, R.mipmap.gif_spec_use_show, ivSpecUseShow)
    }

    override fun onClick(v: View?) {
        // Any other clicked view is ignored.
        if (v!!.id == R.id.tvClose) {
            dismissAllowingStateLoss()
        }
    }


    companion object {
        fun instance(): DialogSpecUseShowFragment {
            return  DialogSpecUseShowFragment()
        }
    }

    var listener: IDialogClickListener? = null

    fun setDialogClickListener(listener: IDialogClickListener) {
        this.listener = listener
    }

    interface IDialogClickListener {
        fun success(selectedData: String?)
    }

}
