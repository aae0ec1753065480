/*
 * Confirms giving a coupon to another user. initView decodes GiveFiveBean.MainData from the
 * STR_DATA extra into bean and shows the recipient's avatar, name and phone, plus a warning line
 * with an inline image. Pressing tv_give posts the giving request through a
 * CouponFragmentPresenter with item Int_THREE. The reply arrives in onMsgResult, which returns
 * RESULT_OK to the caller and closes on success, or toasts the server's error text otherwise. bean
 * must be set by initView before onClick runs, because onClick reads bonus_id from it.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.text.Html
import android.view.View

import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.GiveFiveBean
import com.ixdavio.supplier.model.ReturnBean
import com.ixdavio.supplier.presenter.CouponFragmentPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnItemView
import kotlinx.android.synthetic.main.activity_give_five.*

class CouponGiveFiveActivity : BaseActivity(), IReturnItemView {


    // Only item Int_THREE is handled, matching the single request sent from onClick.
    override fun onMsgResult(item: Int, result: String) {
        when (item) {
            Int_THREE -> {
                var returnData = gson.fromJson(result, ReturnBean.MainData::class.java)
                when (returnData.status.succeed) {
                    Int_ONE -> {
                        // Signals success to whichever activity started this one for a result
                        // before closing.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    else -> {
                        ToastCommonUtils.showCommonToast(this, "" + returnData.status.error_desc)
                    }
                }
            }
        }
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_give_five
    }

    var presenter: HttpItemPresenter? = null

    override fun initView() {
        titleBar_titleId.text = "赠送信息核查"
        presenter = CouponFragmentPresenter(this, this)

        bean = gson.fromJson(intent.getStringExtra(STR_DATA), GiveFiveBean.MainData::class.java)

        // The avatar is loaded only when headimgurl is non-empty; otherwise the image view keeps
        // whatever the layout gave it.
        if (!strUtils.isEmpty(bean!!.data.user_info.headimgurl)) {
            EasyGlide.loadCircleImage(this, bean!!.data.user_info.headimgurl, iv_head, R.drawable.head_default)
        }
        tv_name.text = bean!!.data.user_info.nickname
        tv_phone_no.text = bean!!.data.user_info.mobile_phone

        // the img src holds a resource id that the image getter resolves
        tv_dec.text = Html.fromHtml(
                "<img src='2131624113'>" +
                        "  " +
                        "请仔细核对用户信息，转赠优惠券将无法再次使用，并且对方也无法再次转赠!",
                Html.ImageGetter { source ->
                    var drawable = ContextCompat.getDrawable(this, Integer.parseInt(source!!))!!
                    // Without bounds the drawable has an empty rectangle and draws nothing inside
                    // the text; using the intrinsic size draws it at its natural size.
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    drawable
                }, null)

    }

    var bean: GiveFiveBean.MainData? = null

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_give -> {
                // The phone number comes from the STR_PHONE extra rather than from bean, while the
                // bonus id comes from bean; STR_IS_WECHAT is always sent as "0".
                val param = HashMap<String, String>()
                param.put(STR_GIVING_TYPE, Int_TWO.toString())
                param.put(STR_MOBILE_PHONE, intent.getStringExtra(STR_PHONE))
                param.put(STR_BONUS_ID, bean!!.data.bonus_id)
                param.put(STR_ACT, UrlUtil.STR_GIVING_COUPON)
                param.put(STR_IS_WECHAT, "0")
                presenter!!.doHttp(this, param, Int_THREE)
            }
            R.id.titleBar_leftRelative -> {
                finish()
            }
        }
    }
}
