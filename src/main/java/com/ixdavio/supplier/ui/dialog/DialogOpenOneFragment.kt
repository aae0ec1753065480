/*
 * Shows a modal dialog that ignores outside touches and swallows the back key. Two text links open
 * AboutUsNewActivity with different flag values, and the confirm button closes the dialog and then
 * notifies an optional listener. Callers create and show it through the companion's showDialog,
 * then register a DialogSureListener on the returned instance.
 */
package com.ixdavio.supplier.ui.dialog

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import com.fenteno.easyglide.util.Utils
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.ui.mine.activity.AboutUsNewActivity
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog

class DialogOpenOneFragment : BaseDialog(), View.OnClickListener,
    ConstantStringValue, ConstantIntValue {
    /**
     * Stays null until setDialogSureListener is called; until then, confirm only dismisses the
     * dialog.
     */
    private var mDialogSureListener: DialogSureListener? = null
    override fun getLayoutId(): Int {
        return R.layout.dialog_open_one
    }

    override fun initView(view: View) {
        // Listeners are wired through the fragment's own view, and the view parameter is not read.
        this.view!!.findViewById<TextView>(R.id.tv_agreement).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.tv_yinsi).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        setCanceledOnTouchOutside(false)
        // Swallow the back key so the dialog can only be closed through the confirm button
        this.dialog.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        });
    }

    override fun loadData(bundle: Bundle?) {

    }

    override fun onResume() {
        super.onResume()
        // Runs each time the dialog resumes, converting 250 dp into pixels for the current screen
        // density.
        this.setDialogWidth(Utils.dp2px(activity!!, 250F))
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_agreement ->{
                var intent =  Intent(activity!!, AboutUsNewActivity::class.java)
                // The STR_FLAG extra selects what AboutUsNewActivity shows; the tv_yinsi branch
                // below sends Int_SIX instead of Int_ONE.
                intent.putExtra(STR_FLAG,Int_ONE)
                startActivity(intent)
            }
            R.id.tv_yinsi ->{
                var intent =  Intent(activity!!, AboutUsNewActivity::class.java)
                intent.putExtra(STR_FLAG,Int_SIX)
                startActivity(intent)
            }
            R.id.tv_confirm -> {
                // Dismissal happens before the callback, so the listener runs after the dialog has
                // begun closing.
                this.dismiss()
                this.mDialogSureListener?.isSure()
            }
        }
    }

    fun setDialogSureListener(listener: DialogSureListener) {
        this.mDialogSureListener = listener
    }

    interface DialogSureListener {
        fun isSure()
    }

    companion object : ConstantStringValue {
        fun showDialog(activity: FragmentActivity) =
            DialogOpenOneFragment().apply {
                // The tag is the simple name of the companion object's class, not of
                // DialogOpenOneFragment.
                show(activity, this@Companion.javaClass.simpleName)
            }
    }
}
