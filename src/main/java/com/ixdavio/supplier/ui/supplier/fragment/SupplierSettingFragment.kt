/*
 * Shows a supplier's account settings page: a header with avatar, name and phone, a set of entries
 * that open other screens, and a logout button. initView registers the fragment with EventBus,
 * creates the presenter, wires every entry to onClick and fills the header from values cached in
 * UserInfoHelper. getUserInfo runs each time the fragment becomes visible and on each UserChange
 * event, and sends a request tagged Int_ONE. onMsgResult parses the reply and setData refreshes
 * the header, stores the supplier id and back_order_url, and uses the shop's closing status to
 * enable or disable the entries through resetOptStatus.
 */
package com.ixdavio.supplier.ui.supplier.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.manage.EventBusManager
import com.ixdavio.supplier.model.SupplierShopBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.activity.PhoneLoginActivity
import com.ixdavio.supplier.ui.coupon.PublishCouponListActivity
import com.ixdavio.supplier.ui.supplier.FundsManagementActivity
import com.ixdavio.supplier.ui.supplier.activity.FreeShippingActivity
import com.ixdavio.supplier.ui.supplier.activity.GoodsFareActivity
import com.ixdavio.supplier.ui.supplier.activity.IssuingBayActivity
import com.ixdavio.supplier.ui.supplier.activity.RecordSupplierShopActivity
import com.ixdavio.supplier.ui.supplier.activity.SupplierInfoSettingActivity
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnHttpListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

class SupplierSettingFragment : BaseLazyFragment(), IReturnHttpListener, View.OnClickListener {


    /**
     * Created in initView and never reassigned; replies come back through onMsgResult and onFail
     * carrying the item tag passed to doHttp.
     */
    private lateinit var mParsenter: APINewPresenter
    /**
     * Empty until the first successful reply, after which setData overwrites it on every reply;
     * onClick passes it to FundsManagementActivity.
     */
    private var back_order_url: String? = ""
    override fun initView() {
        //初始化EventBus
        EventBusManager.register(this)
        // activity!! throws if the fragment is not attached when initView runs.
        mParsenter = APINewPresenter(this, activity!!)
        mRootView?.findViewById<View>(R.id.ll_set_money)?.setOnClickListener(this)
        mRootView?.findViewById<View>(R.id.ll_set_issuing_bay)?.setOnClickListener(this)
        mRootView?.findViewById<View>(R.id.ll_set_fare)?.setOnClickListener(this)
        mRootView?.findViewById<View>(R.id.ll_set_free_shipping)?.setOnClickListener(this)
        mRootView?.findViewById<View>(R.id.ll_set_coupon)?.setOnClickListener(this)
        mRootView?.findViewById<View>(R.id.ll_seting)?.setOnClickListener(this)
        mRootView?.findViewById<View>(R.id.btn_out_login)?.setOnClickListener(this)
        // Shows the cached head image with head_default as placeholder, so the header has an
        // avatar before any server reply arrives.
        EasyGlide.loadCircleImage(
            activity!!,
            UserInfoHelper.instance().headImage,
            view!!.findViewById<ImageView>(R.id.iv_user),
            R.mipmap.head_default
        )
        // These !! calls throw if the layout lacks either id, since both fields are lateinit.
        mTtvUserName = mRootView?.findViewById<TextView>(R.id.ttv_user_name)!!
        mTvPhone = mRootView?.findViewById<TextView>(R.id.tv_phone)!!

        mTvPhone.text = UserInfoHelper.instance().phone
    }

    //在主线程执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(ue: UserEnum) {
        // Only UserChange triggers a refresh; any other UserEnum value is ignored.
        if (ue == UserEnum.UserChange) {
            LogHelper.e("name->" + UserInfoHelper.instance().username)
            LogHelper.e("phone->" + UserInfoHelper.instance().phone)
            LogHelper.e("header->" + UserInfoHelper.instance().headImage)
            //变化的事件
            getUserInfo()

        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 加载用户信息
     */
    fun getUserInfo() {
        // setUserVisibleHint can be called before initView has run; without this check, reading
        // the lateinit presenter would throw UninitializedPropertyAccessException, so the request
        // is skipped instead.
        if (this::mParsenter.isInitialized) {
            // Sends no parameters; the Int_ONE tag is what onMsgResult matches to parse the reply.
            mParsenter.doHttp(activity!!, UrlUtil.URL_SUP_INDEX_INDEX, HashMap(), Int_ONE)
        }
    }

    private lateinit var mTtvUserName: TextView
    private lateinit var mTvPhone: TextView

    /**
     * Refreshes on every switch to visible, so each return to this page reloads the supplier data.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            getUserInfo()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            2131297432 -> {
            }

            /*提现到账*/
            R.id.ll_set_money -> {
                FundsManagementActivity.intentTo(activity!!, back_order_url, Int_ZREO)
                startActivity(Intent(activity, RecordSupplierShopActivity::class.java))
            }

            /**
             * 商品设置 规格 标签
             */
            R.id.ll_set_issuing_bay -> {
                IssuingBayActivity.start(activity!!)
            }
            /**
             * 商品 - 商品邮费
             */
            R.id.ll_set_fare -> {
                GoodsFareActivity.start(activity!!)
            }

            /**
             * 我的 - 系统设置
             */
            R.id.ll_seting -> {
                SupplierInfoSettingActivity.start(activity!!)
            }

            /**
             * 商品 - 免费包邮
             */
            R.id.ll_set_free_shipping -> {
                FreeShippingActivity.start(activity!!)
            }

            /**
             * 我的 - 优惠券
             */
            R.id.ll_set_coupon -> {
                PublishCouponListActivity.start(activity!!)
            }

            /**
             * 退出登录
             */
            R.id.btn_out_login -> {
                // The phone is read before cleanUserInfo clears it, so the login screen can still
                // receive it; swapping these two lines would pass the cleared value.
                val phone = UserInfoHelper.instance().phone
                UserInfoHelper.instance().cleanUserInfo()
                PhoneLoginActivity.intentTo(activity!!, phone)
                activity?.finish()
            }
        }
    }

    override fun onMsgResult(item: Int, result: String) {
        // Replies with any other tag are ignored; gson!! throws if the base class has not set it.
        if (item == Int_ONE) {
            val dataBean = gson!!.fromJson(result, SupplierShopBean.MainData::class.java)
            setData(dataBean)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setData(dataBean: SupplierShopBean.MainData) {
        run {
            val data = dataBean.data
            data?.run {
                // The avatar is only replaced when the server sends a non-empty image, so
                // otherwise the cached one from initView stays.
                if (!StringUtils.isEmpty(sup_info.header_img)) {
                    EasyGlide.loadCircleImage(
                        context,
                        sup_info.header_img,
                        view!!.findViewById<ImageView>(R.id.iv_user)
                    )
                }
                if (!StringUtils.isEmpty(sup_info.user_name)) {
                    // Writes to tv_userneame, a different id from the ttv_user_name view looked up
                    // in initView; findViewById may return null, which the ?.run tolerates.
                    val tv_userneame = view!!.findViewById<TextView>(R.id.tv_userneame)
                    tv_userneame?.run { setText(sup_info.user_name) }
                }
                // A null supplier_id is stored as an empty string.
                UserInfoHelper.instance().supplier_id = sup_finance.supplier_id ?: ""
                back_order_url = sup_order.back_order_url ?: ""
                // status is compared as a string against Int_ONE.toString(): a status of "1" marks
                // the shop as closing and disables the entries, while a null back_log, an empty
                // status or a value such as "0" enables them.
                if (data.back_log != null && !strUtils.isEmpty(data.back_log.status) && data.back_log.status == Int_ONE.toString()) {
                    //注销中
                    UserInfoHelper.instance().is_shop_will_close = true
                    resetOptStatus(false)
                } else {
                    UserInfoHelper.instance().is_shop_will_close = false
                    resetOptStatus(true)
                }
            }
        }
    }

    //重置当前界面操作状态
    fun resetOptStatus(canOpt : Boolean){

        // If tv_shipping already has the requested state, nothing is changed, so the other views
        // are assumed to match it; if tv_shipping is missing, the expression yields null rather
        // than true and every view is updated.
        if(view!!.findViewById<TextView>(R.id.tv_shipping)?.run { isEnabled == canOpt } == true){
            return
        }
        view!!.findViewById<TextView>(R.id.tv_shipping)?.run { isEnabled = canOpt }
        view!!.findViewById<LinearLayout>(R.id.ll_set_issuing_bay)?.run { isEnabled = canOpt }
        view!!.findViewById<TextView>(R.id.tv_road_money)?.run { isEnabled = canOpt }
        view!!.findViewById<LinearLayout>(R.id.ll_set_fare)?.run { isEnabled = canOpt }
        view!!.findViewById<LinearLayout>(R.id.ll_set_free_shipping)?.run { isEnabled = canOpt }
        view!!.findViewById<LinearLayout>(R.id.ll_set_coupon)?.run { isEnabled = canOpt }
        view!!.findViewById<LinearLayout>(R.id.ll_seting)?.run { isEnabled = canOpt }
        view!!.findViewById<TextView>(R.id.tv_free_shipping)?.run { isEnabled = canOpt }
        view!!.findViewById<TextView>(R.id.tv_coupon)?.run { isEnabled = canOpt }
        view!!.findViewById<TextView>(R.id.tv_setting)?.run { isEnabled = canOpt }

    }

    override fun onFail(item: Int, result: String) {
    }

    /**
     * Layout inflated by BaseLazyFragment; every id looked up here must exist in it.
     */
    override fun getMContentLayoutResoureId(): Int = R.layout.fragment_setting_supplier

    override fun onInvisible() {

    }

    override fun initData() {

    }

}
