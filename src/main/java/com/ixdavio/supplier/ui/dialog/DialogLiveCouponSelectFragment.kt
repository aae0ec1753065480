/*
 * Shows a dialog for sending one chosen coupon into a live room, with a count and a send type. The
 * host builds it with a bundle holding the room and group ids, then calls setCurrentCoupon after
 * the user picks a coupon through GoSelectListener.goSelect. The plus and minus buttons and the
 * text field keep the count between 0 and the coupon's end_num. Confirming validates the count and
 * posts a request through the presenter. A success callback in onMsgResult asks the listener to
 * dismiss the dialog.
 */
package com.ixdavio.supplier.ui.dialog

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.fenteno.easytext.widget.EasyTextView
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CouponSupplierBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnHttpListener
import com.ixdavio.supplier.view.InputFilterMinMax
import kotlinx.android.synthetic.main.fragment_dialog_coupon_select.*

import java.util.HashMap

class DialogLiveCouponSelectFragment : BaseLazyFragment(), View.OnClickListener, IReturnHttpListener {

    /**
     * Stays null until setGoSelectListener is called; every use is null-checked, so with no
     * listener, selecting and dismissing silently do nothing.
     */
    private var mGoSelectListener: GoSelectListener? = null
    /**
     * Null means no coupon is chosen yet; tv_add and sendCoupon refuse to act while it is null.
     */
    private var mCoupon: CouponSupplierBean.Coupon? = null
    lateinit var mPresenter: APINewPresenter
    /**
     * Sent as STR_SEND_TYPE; the default of 1 is the same value that tapping ll_type_two sets.
     */
    var type = 1
    var roomID = ""
    var groupId = ""

    companion object : ConstantStringValue {
        /**
         * The bundle must carry STR_ROOM_ID and STR_GROUP_ID, because initView reads both through
         * arguments!! with no fallback.
         */
        fun instance(bundle: Bundle): DialogLiveCouponSelectFragment {
            val fragment = DialogLiveCouponSelectFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        // The fragment registers itself as the listener, so responses to doHttp come back to
        // onMsgResult and onFail here.
        mPresenter = APINewPresenter(this as IReturnHttpListener, activity!!)
        roomID = arguments!!.getString(STR_ROOM_ID)
        groupId = arguments!!.getString(STR_GROUP_ID)
        view!!.findViewById<LinearLayout>(R.id.ll_type_one).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_type_two).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.img_no_coupon).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_add).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_reduce).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rl_coupon_select).setOnClickListener(this)
        view!!.findViewById<ConstraintLayout>(R.id.view_select_coupon).setOnClickListener(this)
        view!!.findViewById<EasyTextView>(R.id.tv_dialog_sure).setOnClickListener(this)
    }

    override fun initData() {

    }

    override fun onInvisible() {
    }


    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_dialog_coupon_select
    }

    /**
     * Three different views (img_no_coupon, view_select_coupon, rl_coupon_select) all lead to the
     * same goSelect call, so any of them reopens coupon selection.
     */
    override fun onClick(v: View) {

        when (v.id) {
            R.id.tv_dialog_sure -> {
                sendCoupon()
            }
            R.id.img_no_coupon -> {
                goSelect()
            }
            R.id.view_select_coupon -> {
                goSelect()
            }
            R.id.rl_coupon_select -> {
                goSelect()
            }
            R.id.ll_type_one -> {
                // The two type options behave as a pair: each branch sets type and highlights its
                // own option while greying the other.
                type = 0
                view!!.findViewById<LinearLayout>(R.id.ll_type_one).setBackgroundResource(R.mipmap.ic_item_top_coupon_list_bg)
                view!!.findViewById<TextView>(R.id.tv_type_one).setTextColor(ContextCompat.getColor(activity!!, R.color.mainColor))
                view!!.findViewById<TextView>(R.id.tv_type_one_tip).setTextColor(ContextCompat.getColor(activity!!, R.color.mainColor))
                view!!.findViewById<LinearLayout>(R.id.ll_type_two).setBackgroundResource(R.mipmap.ic_item_top_coupon_list_gray_bg)
                view!!.findViewById<TextView>(R.id.tv_type_two).setTextColor(ContextCompat.getColor(activity!!, R.color.color_5f5f64))
                view!!.findViewById<TextView>(R.id.tv_type_two_tip).setTextColor(ContextCompat.getColor(activity!!, R.color.color_5f5f64))
            }
            R.id.ll_type_two -> {
                type = 1
                view!!.findViewById<LinearLayout>(R.id.ll_type_one).setBackgroundResource(R.mipmap.ic_item_top_coupon_list_gray_bg)
                view!!.findViewById<TextView>(R.id.tv_type_one).setTextColor(ContextCompat.getColor(activity!!, R.color.color_5f5f64))
                view!!.findViewById<TextView>(R.id.tv_type_one_tip).setTextColor(ContextCompat.getColor(activity!!, R.color.color_5f5f64))
                view!!.findViewById<LinearLayout>(R.id.ll_type_two).setBackgroundResource(R.mipmap.ic_item_top_coupon_list_bg)
                view!!.findViewById<TextView>(R.id.tv_type_two).setTextColor(ContextCompat.getColor(activity!!, R.color.mainColor))
                view!!.findViewById<TextView>(R.id.tv_type_two_tip).setTextColor(ContextCompat.getColor(activity!!, R.color.mainColor))
            }
            R.id.tv_add -> {
                if (mCoupon==null){
                    ToastCommonUtils.showCommonToast("请先选择要发放的优惠券")
                    return
                }
                // An empty field is first rewritten to "0" so that the toInt calls below do not
                // throw on blank text.
                if (TextUtils.isEmpty(edt_num.text.toString())) {
                    edt_num.setText("0")
                }
                // A count already at end_num stops here, so adding never goes past it; typed input
                // is separately bounded by the filter set in
                // setCouponInfo.
                if (edt_num.text.toString().toInt() >= mCoupon!!.end_num) {
                    edt_num.setText("${mCoupon!!.end_num}")
                    ToastCommonUtils.showCommonToast("您已达优惠券最大上限")
                    return
                }
                edt_num.setText("${edt_num.text.toString().toInt() + 1}")
            }
            R.id.tv_reduce -> {
                // Unlike tv_add, this branch does not require a chosen coupon; it only keeps the
                // count from going below 0.
                if (TextUtils.isEmpty(edt_num.text.toString())) {
                    edt_num.setText("0")
                }
                if (edt_num.text.toString().toInt() == 0) {
                    edt_num.setText("0")
                    return
                }
                edt_num.setText("${edt_num.text.toString().toInt() - 1}")
            }
        }
    }

    /**
     * Passes the current coupon's type_id, or an empty string when none is chosen.
     */
    private fun goSelect() {
        if (mGoSelectListener != null) {
            if (mCoupon == null) {
                mGoSelectListener!!.goSelect("")
            } else {
                mGoSelectListener!!.goSelect(mCoupon!!.type_id)
            }
        }
    }

    /**
     * Checks run in this order: a coupon must be chosen (otherwise a toast shows and selection
     * opens), the count must be nonzero, and the count must not exceed end_num. For example, with
     * end_num 5 and a typed 7, the user gets a toast and the field is reset to 0.
     */
    private fun sendCoupon() {
        if (mCoupon == null) {
            ToastCommonUtils.showCommonToast("请先选择要发放的优惠券")
            if (mGoSelectListener != null) {
                mGoSelectListener!!.goSelect("")
            }
            return
        }

        if (TextUtils.isEmpty(edt_num.text.toString())) {
            edt_num.setText("0")
        }
        if (edt_num.text.toString().toInt() == 0) {
            ToastCommonUtils.showCommonToast("请选择增加数量")
            return
        }
        if (edt_num.text.toString().toInt() > mCoupon!!.end_num) {
            ToastCommonUtils.showCommonToast("优惠券数量不能超过剩余数量")
            edt_num.setText("0")
            return
        }
        // The count is sent as the field's text, which the checks above have shown parses to a
        // value from 1 to end_num. The request is tagged INT_HTTP_ONE so onMsgResult can match the
        // reply.
        val params = HashMap<String, String>()
        params[STR_TYPE_ID] = mCoupon!!.type_id
        params[STR_ROOM_ID] = roomID
        params[STR_ROOM_GROUP_ID] = groupId
        params[STR_SEND_TYPE] = type.toString()
        params[STR_BONUS_NUM] = edt_num.text.toString()
        mPresenter.doHttp(activity!!, UrlUtil.LV_BONNUS_SEND_BONUS, params, INT_HTTP_ONE)
    }

    /**
     * Uses view!!, so it must be called only after the fragment's view exists. A null coupon
     * clears the selection and shows the empty-state image in place of the coupon card.
     */
    fun setCurrentCoupon(coupon: CouponSupplierBean.Coupon?) {
        mCoupon = coupon
        if (coupon == null) {
            LogHelper.e("setCurrentCoupon 空")
            view!!.findViewById<ImageView>(R.id.img_no_coupon).visibility = View.VISIBLE
            view!!.findViewById<ConstraintLayout>(R.id.view_select_coupon).visibility = View.GONE
        } else {
            LogHelper.e("setCurrentCoupon ${mCoupon!!.type_name}")
            view!!.findViewById<ConstraintLayout>(R.id.view_select_coupon).visibility = View.VISIBLE
            view!!.findViewById<ImageView>(R.id.img_no_coupon).visibility = View.GONE
            setCouponInfo(coupon)
        }
    }

    /**
     * Choosing a coupon always resets the count to 0. It also replaces the field's filters with a
     * single min/max filter, so typed values stay within 0 to end_num; for end_num 3, that is 0
     * through 3.
     */
    private fun setCouponInfo(coupon: CouponSupplierBean.Coupon) {
        edt_num.setText("0")
        edt_num.filters = arrayOf<InputFilter>(InputFilterMinMax(0, coupon.end_num))
        tv_coupon_time.text = "${coupon.use_start_date} - ${coupon.use_end_date}"
        tv_coupon_name.text = "${coupon.type_name}"
        tv_coupon_price.icon(coupon.type_money).build()
        tv_coupon_shenyu.text = "剩余${coupon.end_num}"
        // Values of is_supplier_all other than 0 and 1 leave tv_coupon_type with its previous
        // text.
        when (coupon.is_supplier_all) {
            0 -> {
                tv_coupon_type.text = "指定商品${coupon.min_goods_amount}可用"
            }
            1 -> {
                tv_coupon_type.text = "全部商品满${coupon.min_goods_amount}可用"
            }
        }
    }

    fun setGoSelectListener(goSelectListener: GoSelectListener) {
        this.mGoSelectListener = goSelectListener
    }

    /**
     * goSelect receives the current coupon's type_id or an empty string; dimiss is called only
     * after a successful send.
     */
    interface GoSelectListener {
        fun goSelect(couponId: String)
        fun dimiss()

    }

    /**
     * Only the send request is handled. The result string is not read, so any success callback for
     * INT_HTTP_ONE shows the success toast and asks the listener to dismiss.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == INT_HTTP_ONE) {
            ToastCommonUtils.showCommonToast("发放成功")
            if (mGoSelectListener != null) {
                mGoSelectListener!!.dimiss()
            }
        }
    }

    override fun onFail(item: Int, result: String) {
    }
}
