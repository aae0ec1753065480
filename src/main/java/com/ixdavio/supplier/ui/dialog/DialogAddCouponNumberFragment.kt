/*
 * Shows a bottom dialog for adding copies of one coupon, showing its name, amount and current
 * count, with an editable quantity and plus and minus buttons. showDialog packs the coupon data
 * into arguments, and initView reads them back, limits the input and wires the buttons to onClick.
 * Confirming sends the quantity through APINewPresenter tagged INT_HTTP_ONE. onMsgResult then
 * closes the dialog and passes the entered quantity to the AddSuccessListener set through
 * setAddSuccessListener.
 */
package com.ixdavio.supplier.ui.dialog

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.fenteno.easytext.widget.EasyTextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.constans.KeyValue
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.FixedCursorEditText
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog
import com.ixdavio.supplier.view.IReturnHttpListener
import com.ixdavio.supplier.view.InputFilterMinMax

class DialogAddCouponNumberFragment : BaseDialog(), View.OnClickListener, IReturnHttpListener, ConstantIntValue {
    lateinit var mPresenter: APINewPresenter
    private var mAddSuccessListener: AddSuccessListener? = null
    var receiverID = ""
    var couponName = ""
    var couponMoeny = ""
    /**
     * Count the coupon already has; the quantity entered here is limited to
     * KeyValue.MAX_COUPON_NUM minus this value.
     */
    var oldNumber = 0
    override fun initView(view: View) {
        // Assumes the arguments came from showDialog; a missing bundle or string throws here.
        receiverID = arguments!!.getString(STR_RECEIVER_ID)!!
        couponName = arguments!!.getString(STR_NAME)!!
        couponMoeny = arguments!!.getString(STR_TYPE_MONEY)!!
        oldNumber = arguments!!.getInt(STR_NUMBER, 0)
        mPresenter = APINewPresenter(this, activity!!)
        getDialog().setCanceledOnTouchOutside(true)
        setGravity(Gravity.BOTTOM)
        // Names longer than 10 characters show only their first 5, so a 12-character name becomes
        // 5 characters, "..", and the amount in brackets.
        if (couponName.length > 10) {
            requireView().findViewById<TextView>(R.id.tv_coupon_info).text = couponName.substring(0, 5) + "..(¥" + couponMoeny + ")"
        } else {
            requireView().findViewById<TextView>(R.id.tv_coupon_info).text = couponName + "  (¥" + couponMoeny + ")"
        }

        requireView().findViewById<TextView>(R.id.tv_coupon_number).text = "$oldNumber 张"
        // Lets typed input only fall between 0 and the remaining room; if the maximum were 100 and
        // oldNumber 30, the ceiling would be 70.
        requireView().findViewById<FixedCursorEditText>(R.id.edt_num).filters = arrayOf<InputFilter>(InputFilterMinMax(0, KeyValue.MAX_COUPON_NUM - oldNumber))

        // Puts the cursor after any existing text.
        requireView().findViewById<FixedCursorEditText>(R.id.edt_num).setSelection(requireView().findViewById<FixedCursorEditText>(R.id.edt_num).text.toString().length)
        requireView().findViewById<EasyTextView>(R.id.tv_dialog_sure).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_add).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_reduce).setOnClickListener(this)
    }

    override fun loadData(bundle: Bundle?) {}

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_add -> {
                // An empty field is set to "0" first, because toInt on an empty string would
                // throw.
                if (TextUtils.isEmpty(requireView().findViewById<FixedCursorEditText>(R.id.edt_num).text.toString())) {
                    requireView().findViewById<FixedCursorEditText>(R.id.edt_num).setText("0")
                }
                // At or above the remaining room, the field is set to exactly that room and a
                // toast is shown instead of adding 1.
                if (requireView().findViewById<FixedCursorEditText>(R.id.edt_num).text.toString().toInt() >= KeyValue.MAX_COUPON_NUM - oldNumber) {
                    requireView().findViewById<FixedCursorEditText>(R.id.edt_num).setText((KeyValue.MAX_COUPON_NUM - oldNumber).toString())
                    ToastCommonUtils.showCommonToast("您已达优惠券最大上限")
                    return
                }
                requireView().findViewById<FixedCursorEditText>(R.id.edt_num).setText((requireView()
                        .findViewById<FixedCursorEditText>(R.id.edt_num).text.toString().toInt() + 1).toString())
            }
            R.id.tv_dialog_sure -> addNumber()
            R.id.tv_reduce -> {
                if (TextUtils.isEmpty(requireView().findViewById<FixedCursorEditText>(R.id.edt_num).text.toString())) {
                    requireView().findViewById<FixedCursorEditText>(R.id.edt_num).setText("0")
                }
                // The quantity stops at zero; pressing minus at 0 leaves it at "0".
                if (requireView().findViewById<FixedCursorEditText>(R.id.edt_num).text.toString().toInt() == 0) {
                    requireView().findViewById<FixedCursorEditText>(R.id.edt_num).setText("0")
                    return
                }
                requireView().findViewById<FixedCursorEditText>(R.id.edt_num).setText((requireView().findViewById<FixedCursorEditText>(R.id.edt_num).text.toString().toInt() - 1).toString())
            }
            else -> {
            }
        }
    }

    private fun addNumber() {
        // Same empty-to-"0" step as the buttons, so the toInt check below can parse the field.
        if (TextUtils.isEmpty(requireView().findViewById<FixedCursorEditText>(R.id.edt_num).text.toString())) {
            requireView().findViewById<FixedCursorEditText>(R.id.edt_num).setText("0")
        }
        // A quantity of zero is refused with a toast and no request is made.
        if (requireView().findViewById<FixedCursorEditText>(R.id.edt_num).text.toString().toInt() == 0) {
            ToastCommonUtils.showCommonToast("请选择增加数量")
            return
        }
        val map = HashMap<String, String>()
        map[STR_TYPE_ID] = receiverID
        // Sends the quantity to add, as entered, rather than the new total.
        map[STR_NUM] = requireView().findViewById<FixedCursorEditText>(R.id.edt_num).text.toString()
        // The reply comes back through onMsgResult or onFail with INT_HTTP_ONE as the item tag.
        mPresenter.doHttp(activity!!, UrlUtil.SUP_BONUS_EDIT_BONUS, map, INT_HTTP_ONE)
    }

    fun setAddSuccessListener(listener: AddSuccessListener) {
        mAddSuccessListener = listener
    }

    /**
     * Only the INT_HTTP_ONE reply is handled: the dialog is dismissed, then the listener, if set,
     * gets the quantity still shown in the field.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == INT_HTTP_ONE) {
            if (dialog != null) {
                dialog.dismiss()
            }
            if (mAddSuccessListener != null) {
                mAddSuccessListener!!.addSuccess(requireView().findViewById<FixedCursorEditText>(R.id.edt_num).text.toString().toInt())
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_coupon_add
    }

    override fun isNoPadding(): Boolean = true
    override fun isTransparent(): Boolean = false

    interface AddSuccessListener {
        fun addSuccess(numNew: Int)
    }

    /**
     * Failed requests leave the dialog open and notify no one.
     */
    override fun onFail(item: Int, result: String) {}

    companion object : ConstantStringValue {
        /**
         * Creates the dialog, stores the coupon ID, name, amount and current count as arguments
         * for initView, shows it on the given activity and returns it so a listener can be
         * attached.
         */
        fun showDialog(activity: FragmentActivity, couponID: String, couponNum: Int, couponName: String, couponMoeny: String): DialogAddCouponNumberFragment {
            val bundle = Bundle()
            bundle.putString(STR_RECEIVER_ID, couponID)
            bundle.putString(STR_NAME, couponName)
            bundle.putString(STR_TYPE_MONEY, couponMoeny)
            bundle.putInt(STR_NUMBER, couponNum)
            val dialog = DialogAddCouponNumberFragment()
            dialog.arguments = bundle
            dialog.show(activity, javaClass.simpleName)
            return dialog
        }
    }
}
