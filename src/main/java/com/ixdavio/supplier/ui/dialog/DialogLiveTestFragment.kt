/*
 * A bottom-anchored dialog offers two radio-style choices, test and no test, and reports the one
 * picked. showDialog stores the current flag in the arguments before showing, and initView reads
 * it to mark the matching icon as checked. Tapping either row or its icon updates both icons,
 * passes the choice to the registered CheckListener and then dismisses.
 */
package com.ixdavio.supplier.ui.dialog

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog

class DialogLiveTestFragment : BaseDialog() {
    companion object : ConstantStringValue {
        /**
         * The flag must go into the arguments before show is called, because initView reads it
         * from there rather than from a field.
         */
        fun showDialog(activity: FragmentActivity, isTest: Boolean): DialogLiveTestFragment {
            val dialogFragment = DialogLiveTestFragment()
            val bundle = Bundle()
            bundle.putBoolean(STR_IS_TEST, isTest)
            dialogFragment.arguments = bundle

            dialogFragment.show(activity, this::class.java.simpleName)
            return dialogFragment
        }
    }

    override fun isNoPadding(): Boolean {
         return true
    }

    override fun getLayoutId(): Int {
        return  R.layout.dialog_live_test
    }

    override fun loadData(bundle: Bundle?) {

    }

    override fun initView(view: View?) {

        // This throws if the fragment was created without arguments, so build it through
        // showDialog.
        val isTest = arguments!!.getBoolean(STR_IS_TEST)
        if (isTest) {
            this.view!!.findViewById<ImageView>(R.id.ck_no_test)
                .setBackgroundResource(R.mipmap.ic_radio_uncheck)
            this.view!!.findViewById<ImageView>(R.id.ck_test)
                .setBackgroundResource(R.mipmap.ic_radio_check)
        } else {
            this.view!!.findViewById<ImageView>(R.id.ck_no_test)
                .setBackgroundResource(R.mipmap.ic_radio_check)

            this.view!!.findViewById<ImageView>(R.id.ck_test)
                .setBackgroundResource(R.mipmap.ic_radio_uncheck)
        }
        setGravity(Gravity.BOTTOM)
        this.view!!.findViewById<TextView>(R.id.tv_dialog_cancel)
            .setOnClickListener { dialog!!.dismiss() }
        // Each row forwards its tap to its icon with performClick, so rows and icons share one
        // handler. For example, tapping ll_two runs the ck_test handler, which reports true.
        this.view!!.findViewById<LinearLayout>(R.id.ll_one)
            .setOnClickListener { this.view!!.findViewById<ImageView>(R.id.ck_no_test).performClick() }
        this.view!!.findViewById<LinearLayout>(R.id.ll_two)
            .setOnClickListener { this.view!!.findViewById<ImageView>(R.id.ck_test).performClick() }
        this.view!!.findViewById<ImageView>(R.id.ck_test).setOnClickListener {
            this.view!!.findViewById<ImageView>(R.id.ck_no_test)
                .setBackgroundResource(R.mipmap.ic_radio_uncheck)
            this.view!!.findViewById<ImageView>(R.id.ck_test)
                .setBackgroundResource(R.mipmap.ic_radio_check)
            // With no listener set, the choice is not reported anywhere and the dialog simply
            // closes.
            mCheckListener?.isTest(true)
            dialog!!.dismiss()
        }
        this.view!!.findViewById<ImageView>(R.id.ck_no_test).setOnClickListener {
            this.view!!.findViewById<ImageView>(R.id.ck_no_test)
                .setBackgroundResource(R.mipmap.ic_radio_check)
            this.view!!.findViewById<ImageView>(R.id.ck_test)
                .setBackgroundResource(R.mipmap.ic_radio_uncheck)
            mCheckListener?.isTest(false)
            dialog!!.dismiss()
        }
    }
   /**
    * The listener is kept in a field, so set it after construction; it is read only when an icon
    * is clicked.
    */
   var mCheckListener: CheckListener? = null
    fun setCheckListener(checkListener: CheckListener) {

        mCheckListener = checkListener
    }

    interface CheckListener {
        fun isTest(isTest:Boolean)
    }
}
