/*
 * A bottom-anchored dialog lets the user pick a gift kind (sun or star) and a count, then posts a
 * send request for a given receiver. showDialog puts the receiver ID and gift quota data into the
 * fragment arguments, and initView reads them back, so the fragment has to be created with those
 * arguments. Clicks change selectGiftNum and giftType and redraw the count. sendGift turns those
 * two fields plus receiverID into the request map for the presenter. The count is capped at five
 * and at the remaining daily quantity of the selected kind.
 */
package com.ixdavio.supplier.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fenteno.easytext.widget.EasyTextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.GiftInfoBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.CommitOrderInfoPayUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog
import com.ixdavio.supplier.view.IReturnHttpListener

/**
 * description  赠送礼物弹窗
 */
class DialogSendGiftFragment : BaseDialog(), View.OnClickListener, IReturnHttpListener, ConstantIntValue {
    /**
     * The count currently chosen; onClick adjusts it and sendGift reads it, and it is shown in
     * tv_gift_num after every change.
     */
    var selectGiftNum = 0
    lateinit var mPresenter: APINewPresenter
    var mSendGiftListener: SendGiftListener? = null
    lateinit var giftInfoBean: GiftInfoBean.Data
    /**
     * 接收者ID
     */
    var receiverID = ""

    override fun getLayoutId(): Int {
        return R.layout.dialog_send_gift
    }

    override fun isNoPadding(): Boolean = true
    override fun isTransparent(): Boolean {
        return true
    }

    @SuppressLint("SetTextI18n")
    override fun initView(view: View) {
        // Both reads use !!, so the dialog throws if it is shown without the arguments bundle that
        // showDialog builds.
        receiverID = arguments!!.getString(STR_RECEIVER_ID)
        giftInfoBean = arguments!!.getParcelable(STR_GIFT_INFO)
        // The presenter gets this fragment as its listener, so responses come back through
        // onMsgResult and onFail.
        mPresenter = APINewPresenter(this, activity!!)
        dialog.setCanceledOnTouchOutside(true)
        setGravity(Gravity.BOTTOM)
        val sendGift = view.findViewById<EasyTextView>(R.id.tv_send_gift)
        val add = view.findViewById<ImageView>(R.id.tv_gift_add)
        val reduce = view.findViewById<ImageView>(R.id.tv_gift_reduce)
        sendGift.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.tv_gift_add).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.tv_gift_reduce).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_star_gift).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_sun_gift).setOnClickListener(this)
        requireView().findViewById<EasyTextView>(R.id.tv_send_gift).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_max_cout).text = "${giftInfoBean.msg1} ${giftInfoBean.msg2}"
        requireView().findViewById<TextView>(R.id.tv_star_num).text = "当日剩余${giftInfoBean.star_count}个"
        requireView().findViewById<TextView>(R.id.tv_sun_num).text = "当日剩余${giftInfoBean.sun_count}个"
        // giftType starts as sun, so the opening count follows the sun quota: with sun_count 3 it
        // shows 1, and with sun_count 0 it shows 0, which makes sendGift stop at its toast.
        if (giftInfoBean.sun_count > 0) {
            selectGiftNum = 1
        }
        requireView().findViewById<TextView>(R.id.tv_gift_num).text = "$selectGiftNum"
        requireView().findViewById<TextView>(R.id.tv_select_gift).text = "赠送太阳"
    }

    override fun loadData(bundle: Bundle?) {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_star_gift -> {
                // Switching kind resets the count to 1 or 0 instead of keeping it, so the count
                // can never exceed the new kind's quota. For example, 4 suns selected with
                // star_count 2 becomes 1 star.
                selectGiftNum = if (giftInfoBean.star_count > 0) {
                    1
                } else {
                    0
                }
                requireView().findViewById<ImageView>(R.id.img_sun_gift).setBackgroundResource(R.mipmap.ic_dialog_sun)
                requireView().findViewById<ImageView>(R.id.img_star_gift).setBackgroundResource(R.mipmap.ic_dialog_star_check)
                giftType = ConstansTypeValue.TBB_GIFT_STAR
                requireView().findViewById<TextView>(R.id.tv_select_gift).text = "赠送星星"
                requireView().findViewById<TextView>(R.id.tv_gift_num).text = "$selectGiftNum"
            }
            R.id.ll_sun_gift -> {
                selectGiftNum = if (giftInfoBean.sun_count > 0) {
                    1
                } else {
                    0
                }
                requireView().findViewById<ImageView>(R.id.img_sun_gift).setBackgroundResource(R.mipmap.ic_dialog_sun_check)
                requireView().findViewById<ImageView>(R.id.img_star_gift).setBackgroundResource(R.mipmap.ic_dialog_star)
                giftType = ConstansTypeValue.TBB_GIFT_SUN
                requireView().findViewById<TextView>(R.id.tv_select_gift).text = "赠送太阳"
                requireView().findViewById<TextView>(R.id.tv_gift_num).text = "$selectGiftNum"
            }
            R.id.tv_gift_add -> {
                // The fixed cap of five is checked first. After that, the count only grows while
                // it is below the selected kind's remaining quota. With star_count 3 the taps go
                // 1→2→3 and then stay at 3.
                if (selectGiftNum == 5) {
                    return
                }
                if (giftType == ConstansTypeValue.TBB_GIFT_SUN) {
                    if (selectGiftNum < giftInfoBean.sun_count) {
                        selectGiftNum++
                    }
                }
                if (giftType == ConstansTypeValue.TBB_GIFT_STAR) {
                    if (selectGiftNum < giftInfoBean.star_count) {
                        selectGiftNum++
                    }
                }
                requireView().findViewById<TextView>(R.id.tv_gift_num).text = "$selectGiftNum"
            }
            R.id.tv_gift_reduce -> {
                // Decrementing stops at zero, and the text is refreshed only when the value
                // actually changed.
                if (selectGiftNum > 0) {
                    selectGiftNum--
                    requireView().findViewById<TextView>(R.id.tv_gift_num).text = "$selectGiftNum"
                }
            }
            R.id.tv_send_gift -> {
                sendGift()
            }
        }
    }


    fun sendGift() {
        // A zero count never reaches the network; the user sees a toast instead.
        if (selectGiftNum == 0) {
            ToastCommonUtils.showCommonToast("请选择送礼数量")
            return
        }
        val map = hashMapOf<String, String>()
        // Every value is sent as a string. giftType is whichever constant the last kind click set,
        // or sun if the user never switched.
        map[STR_GIFT_TYPE] = giftType.toString()
        map[STR_NUM] = selectGiftNum.toString()
        map[STR_RECEIVER_ID] = receiverID
        // INT_HTTP_ONE tags the request, so the type passed back to onMsgResult or onFail
        // identifies this call.
        mPresenter.doHttp(activity!!, UrlUtil.URL_LV_GIFT_SEND_SEND, map, INT_HTTP_ONE)
    }

    var payUtils = CommitOrderInfoPayUtil()

    override fun onMsgResult(`object`: Int, result: String) {
    }

    override fun onFail(type: Int, s: String) {

    }
    /**
     * This field is initialised when the fragment is constructed, before initView runs, so the sun
     * default is already in place when the "赠送太阳" label is drawn.
     */
    var giftType = ConstansTypeValue.TBB_GIFT_SUN
    /**
     * 设置赠送礼物监听
     *
     */
    fun setSendGiftListener(sendGiftListener: SendGiftListener) {
        mSendGiftListener = sendGiftListener
    }

    /**
     * A callback that carries a gift count to whoever registered through setSendGiftListener.
     */
    interface SendGiftListener {
        /**
         * 确定赠送礼物
         * @param luckCount
         */
        fun sendGift(luckCount : Int)
    }

    companion object : ConstantStringValue {
        /**
         * The receiver ID and gift data travel in the arguments bundle rather than in fields, so
         * initView can read them back when the fragment is set up.
         */
        fun showDialog(activity: FragmentActivity, receiverID: String, giftInfoBean: GiftInfoBean.Data): DialogSendGiftFragment {
            val bundle = Bundle()
            bundle.putString(STR_RECEIVER_ID, receiverID)
            bundle.putParcelable(STR_GIFT_INFO, giftInfoBean)
            val dialogLuckCountGetFragment = DialogSendGiftFragment()
            dialogLuckCountGetFragment.arguments = bundle
            dialogLuckCountGetFragment.show(activity, javaClass.simpleName)
            return dialogLuckCountGetFragment
        }
    }
}
