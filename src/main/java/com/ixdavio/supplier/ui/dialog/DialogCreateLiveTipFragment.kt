/*
 * Shows a padding-free tip dialog inflated from dialog_create_tip, which stays open until the user
 * taps its close text view.
 */
package com.ixdavio.supplier.ui.dialog

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog

class DialogCreateLiveTipFragment : BaseDialog() {

    override fun loadData(bundle: Bundle?) {

    }

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tv_close_caveat).setOnClickListener {
            // Closing goes through the fragment's dialog.
            this.dialog.dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_create_tip
    }

    override fun isNoPadding(): Boolean = true

    companion object : ConstantStringValue {

        /**
         * Creates and shows the dialog in one step, then returns the instance so the caller can
         * keep a reference to it.
         */
        fun showDialog(activity: FragmentActivity) : DialogCreateLiveTipFragment {
            return DialogCreateLiveTipFragment().apply {
                // The show tag is the simple name of the companion object's class, not of
                // DialogCreateLiveTipFragment.
                show(activity, this@Companion.javaClass.simpleName)
            }
        }
    }
}
