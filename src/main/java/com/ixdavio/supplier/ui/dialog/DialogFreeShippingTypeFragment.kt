/*
 * Full-screen, transparent dialog fragment for choosing between two free-shipping types. Tapping a
 * row swaps the checked and unchecked icons. The choice is kept only in the two rows' isSelected
 * flags. Done reports the matching type string to the listener but leaves the dialog open. Cancel
 * dismisses without reporting anything.
 */
package com.ixdavio.supplier.ui.dialog

import android.os.Bundle
import android.view.View
import com.ixdavio.supplier.R
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog
import kotlinx.android.synthetic.main.dialog_free_shipping_type.*

class DialogFreeShippingTypeFragment : BaseDialog(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.dialog_free_shipping_type
    }

    override fun isTransparent(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return true
    }
    override fun isEndBack(): Boolean {
        return true
    }

    override fun loadData(view: Bundle?) {
    }

    override fun initView(view: View?) {
        rlFreeShippingType1.setOnClickListener(this)
        rlFreeShippingType2.setOnClickListener(this)
        tvFreeShipCancle.setOnClickListener(this)
        tvFreeShippingDone.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.rlFreeShippingType1 -> {
                vFreeShippingType1.setBackgroundResource(R.mipmap.ic_issuing_bay_checked)
                vFreeShippingType2.setBackgroundResource(R.mipmap.ic_radio_uncheck)
                // Both flags are always set together, so at most one row is selected at a time.
                rlFreeShippingType1.isSelected = true
                rlFreeShippingType2.isSelected = false
            }
            R.id.rlFreeShippingType2 -> {
                vFreeShippingType1.setBackgroundResource(R.mipmap.ic_radio_uncheck)
                vFreeShippingType2.setBackgroundResource(R.mipmap.ic_issuing_bay_checked)
                rlFreeShippingType1.isSelected = false
                rlFreeShippingType2.isSelected = true
            }
            R.id.tvFreeShippingDone -> {
                if (listener != null) {
                    // Only row 2's flag is checked. If Done is tapped before any row, the result
                    // is TYPE_1 (by_number).
                    if (rlFreeShippingType2.isSelected){
                        listener!!.success(TYPE_2)
                    }else{
                        listener!!.success(TYPE_1)
                    }
                }
            }
            // Cancel closes the dialog without calling the listener.
            R.id.tvFreeShipCancle ->{
                dismissAllowingStateLoss()
            }
        }
    }


    companion object {
        fun instance(): DialogFreeShippingTypeFragment {
            return  DialogFreeShippingTypeFragment()
        }
    }

    // These strings are the values handed to success(). They are per-instance vars, so a caller
    // could change them before Done is tapped.
    var TYPE_1 = "by_number"
    var TYPE_2 = "by_money"
    var listener: IDialogClickListener? = null

    fun setDialogClickListener(listener: IDialogClickListener) {
        this.listener = listener
    }

    interface IDialogClickListener {
        fun success(type: String)
    }
}
