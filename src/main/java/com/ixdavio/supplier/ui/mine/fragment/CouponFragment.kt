/*
 * Shows a paged, pull-to-refresh coupon list for the category passed in as flag, with a
 * code-redemption entry and a dialog for giving a coupon to a phone number. initData binds the
 * views, creates the presenter and adapter, and sends the first request. Every request goes
 * through presenter.doHttp with a request code, and the reply comes back to onMsgResult sorted by
 * that code: Int_ZREO replaces the list, Int_ONE appends a page, Int_THREE handles a give, and
 * Int_FOUR handles a redemption. pager is shared state: callers set it to Int_ONE before a full
 * reload, and load-more increments it. A successful give opens CouponGiveFiveActivity for a
 * result, and a RESULT_OK return reloads the list.
 */
package com.ixdavio.supplier.ui.mine.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.CouponListAdpter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.BannerAd
import com.ixdavio.supplier.model.CouponListBean
import com.ixdavio.supplier.model.GiveFiveBean
import com.ixdavio.supplier.model.ImageSize
import com.ixdavio.supplier.model.ReturnBean
import com.ixdavio.supplier.presenter.CouponFragmentPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.ui.mine.activity.CouponGiveFiveActivity
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.CustomBaseEdtDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IReturnItemView

class CouponFragment: BaseLazyFragment(), IReturnItemView, ConstantStringValue,
        View.OnClickListener {
    /**
     * Coupon category read from the arguments. It is sent as STR_TYPE, given to the adapter, and
     * only Int_ONE turns on the exchange header.
     */
    var flag = Int_ONE
    /**
     * Page number sent with every list request. It is reset to Int_ONE before each reload and
     * incremented by load-more.
     */
    var pager = Int_ONE
    var strUtls = StringUtils()//工具类
    /**
     * 优惠券头部
     */
    var edt_exchange: EditText? = null//优惠券编辑
    var tv_btn_exchange: TextView? = null//优惠券兑换
    var tv_coupon_exchange: TextView? = null//优惠券兑换
    var layout_exchange: LinearLayout? = null//优惠券编辑布局

    var recyclerView: RecyclerView? = null// 优惠券列表
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var adaper: CouponListAdpter?=null//优惠券列表适配器

    var linlayout: LinearLayout? = null// 没有结果
    var textview: TextView? = null//没有优惠券，其他没有
    var presenter: HttpItemPresenter?=null

    /**
     * Phone number entered in the give dialog. The Int_THREE reply does not carry it, so it is
     * kept here to pass on to CouponGiveFiveActivity.
     */
    var phoneStr=""
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_normal_list_coupon
    }

    companion object {
        fun newInstance(flag: Int): CouponFragment {
            val fragment = CouponFragment()
            val args = Bundle()
            args.putInt("flag", flag)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * item is the request code given to doHttp, and each branch parses result into its own bean.
     * Any other code is ignored.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO) {
            /*刷新*/
            var data = gson.fromJson(result, CouponListBean.MainData::class.java)
            // The spinner is stopped before checking the content, so a refresh also ends when
            // bonus is null.
            swipeRefreshLayout!!.isRefreshing = false
            // Only a null bonus shows the empty view. An empty but non-null list still shows the
            // list.
            if (data.data.bonus!=null) {
                linlayout!!.visibility = View.GONE
                recyclerView!!.visibility = View.VISIBLE
                adaper!!.setNewData(data.data.bonus)
                // The page size decides whether load-more stays on.
                setAdapterLoad(data.data.bonus!!.size)
            } else {
                recyclerView!!.visibility = View.GONE
                linlayout!!.visibility = View.VISIBLE
            }
        } else if (item == Int_ONE) {
            var data = gson.fromJson(result, CouponListBean.MainData::class.java)
            // On load-more, a null bonus is taken as having no further pages.
            if (data.data.bonus!=null) {
                adaper!!.addData(data!!.data.bonus)
                setAdapterLoad(data!!.data.bonus!!.size)
            } else {
                adaper!!.loadMoreEnd()
            }
        }else if (item == Int_THREE) {
            var data = gson.fromJson(result, GiveFiveBean.MainData::class.java)
            if (data.status.succeed== Int_ONE){
                var intent =Intent(activity,CouponGiveFiveActivity::class.java)
                intent.putExtra(STR_DATA,result)
                intent.putExtra(STR_PHONE,phoneStr)
                // This request code matches the check in onActivityResult that reloads the list.
                startActivityForResult(intent, Int_ZREO)
            }else{
                ToastCommonUtils.showCommonToast(activity!!,data.status.error_desc)
            }

        }else if (item == Int_FOUR) {
            var data = gson.fromJson(result, ReturnBean.MainData::class.java)
            if (data.status.succeed== Int_ONE){
                // After a successful redemption, the input is cleared and the list reloads from
                // page one so the new coupon appears.
                edt_exchange!!.setText("")
                pager = Int_ONE
                sendHttp(Int_ZREO)
            }else{
                ToastCommonUtils.showCommonToast(activity!!,data.status.error_desc)
            }
        }
    }

    /**
     * A page with fewer than Int_TEN items is taken as the last one and ends load-more. A full
     * page marks this load complete, so the adapter may ask for the next page.
     */
    private fun setAdapterLoad(item: Int) {
        if (item < Int_TEN) {
            //不足十条
            adaper!!.loadMoreEnd()
        } else {
            adaper!!.loadMoreComplete()
        }
    }

    override fun initView() {

    }

    override fun initData() {
        // Views are bound, then the presenter and adapter are built, and the adapter is attached
        // before the first sendHttp so the reply has a target.
        flag = arguments!!.getInt(STR_FLAG)
        edt_exchange=mRootView!!.findViewById(R.id.edt_exchange)
        tv_btn_exchange=mRootView!!.findViewById(R.id.tv_btn_exchange)
        layout_exchange=mRootView!!.findViewById(R.id.layout_exchange)
        tv_coupon_exchange=mRootView!!.findViewById(R.id.tv_coupon_exchange)
        recyclerView = mRootView!!.findViewById(R.id.recyclerView)
        swipeRefreshLayout = mRootView!!.findViewById(R.id.fragmentNormalList_refreshLayout)
        swipeRefreshLayout!!.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        linlayout = mRootView!!.findViewById(R.id.fragmentNormalList_blackView)
        textview= mRootView!!.findViewById(R.id.textview)
        textview!!.text="还没有可用的优惠券哦"
        presenter = CouponFragmentPresenter(this@CouponFragment, activity!!)
        adaper = CouponListAdpter(flag)
        adaper!!.setLoadMoreView(CustomLoadMoreView())
        // Only flag Int_ONE gets the exchange entry, the header spacer and the click listeners.
        // For any other flag, onClick is never registered.
        if (flag== Int_ONE){
            tv_coupon_exchange!!.visibility =View.VISIBLE
            adaper!!.addHeaderView(LayoutInflater.from(activity).inflate(R.layout.view_line_pading, null))
            tv_coupon_exchange!!.setOnClickListener(this@CouponFragment)
            tv_btn_exchange!!.setOnClickListener(this@CouponFragment)
        }else{
            tv_coupon_exchange!!.visibility =View.GONE
        }
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        recyclerView!!.adapter = adaper
        sendHttp(Int_ZREO)
        swipeRefreshLayout!!.setOnRefreshListener {
            // Pull-to-refresh restarts from page one.
            pager = Int_ONE
            sendHttp(Int_ZREO)
        }
        adaper!!.setOnItemChildClickListener { adapter, view, i ->
            var bonu:CouponListBean.Bonu = adapter.getItem(i) as CouponListBean.Bonu
            when (view.id) {
                R.id.tv_coupon_use -> {
                    // is_belong 0 does nothing. 6 puts bonus_id into the second BannerAd field,
                    // and any other value puts ad_link there, or an empty string when ad_link is
                    // empty.
                    if (bonu.is_belong ==0){
                        return@setOnItemChildClickListener
                    }else if (bonu.is_belong == 6){
                        setChooseClass(BannerAd("", bonu.bonus_id, "", bonu.is_belong, "", "", "0", ImageSize("0", "0"), ""))
                    }else {
                        if (strUtls.isEmpty(bonu.ad_link)) {
                            setChooseClass(BannerAd("", "", "", bonu.is_belong, "", "", "0", ImageSize("0", "0"), ""))
                        } else {
                            setChooseClass(BannerAd("", bonu.ad_link, "", bonu.is_belong, "", "", "0", ImageSize("0", "0"), ""))
                        }
                    }
                }
                R.id.tv_give_five -> {
                    // Opens the phone-number dialog for this coupon's bonus_id.
                    setGiveFiveDialog(bonu.bonus_id)
                }

                else -> {
                }
            }
        }
        // pager is incremented before the request, and code Int_ONE makes the reply append instead
        // of replace.
        adaper!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            pager++
            sendHttp(Int_ONE)
        }, recyclerView)
    }

    /**
     * Builds a list request from STR_BONUS_LIST, flag and the current pager. type only picks the
     * onMsgResult branch, so callers must set pager first.
     */
    fun sendHttp(type: Int) {
        var map: HashMap<String, String> = HashMap()
        map.put(STR_ACT, STR_BONUS_LIST)
        map.put(STR_TYPE, "" + flag.toString())
        map[PAGE] = "" + pager.toString()
        presenter!!.doHttp(activity!!, map, type)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_coupon_exchange->{
                layout_exchange!!.visibility = View.VISIBLE
                tv_coupon_exchange!!.visibility = View.GONE
            }
            // The panel collapses before the empty check, so an empty submit hides the input and
            // only shows a toast.
            R.id.tv_btn_exchange->{
                layout_exchange!!.visibility = View.GONE
                tv_coupon_exchange!!.visibility = View.VISIBLE
                if (strUtls.isEmpty(edt_exchange!!.text.toString())){
                    ToastCommonUtils.showCommonToast(activity!!,"请输入优惠券码")
                    return
                }
                val map = HashMap<String, String>()
                // The redemption request carries only the code and action. Its reply is handled
                // under Int_FOUR.
                map[STR_COUPON] = edt_exchange!!.text.toString()
                map[STR_ACT] = STR_EXCHANGE_COUPON
                presenter!!.doHttp(activity!!, map, Int_FOUR)
            }
        }
    }

    /**
     * 转赠
     */
    fun setGiveFiveDialog(bonus_id:String) {
        // Asks for the recipient's phone number. Confirming with empty input shows a toast and
        // leaves the dialog open.
        val dialog = CustomBaseEdtDialog(activity)
        dialog.setTitle("请输入转赠人的手机号")//设置标题
        dialog.setCustomOnClickListener(object : CustomBaseEdtDialog.OnCustomDialogListener {//实现点击事件
            override fun setYesOnclick(str:String?) {
                if (strUtls.isEmpty(str)){
                    ToastCommonUtils.showCommonToast(activity!!,"请输入兑换码")
                    return
                }
                // The keyboard is hidden and the dialog dismissed before the request. The number
                // is kept in phoneStr for the reply handler.
                strUtls.himeInput(activity!!)
                dialog.dismiss()
                this@CouponFragment.phoneStr= str.toString()
                val map = HashMap<String, String>()
                // The giving type is always Int_ONE.
                map[STR_GIVING_TYPE] = "" +Int_ONE
                map[STR_MOBILE_PHONE] = str.toString()
                map[STR_BONUS_ID] = bonus_id
                map[STR_ACT] = UrlUtil.STR_GIVING_COUPON
                presenter!!.doHttp(activity!!, map, Int_THREE)
            }

            override fun setNoOnclick() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return from the give screen (request code Int_ZREO) reloads from page
        // one. A cancelled return leaves the list as it is.
        if (requestCode == Int_ZREO&&resultCode==Activity.RESULT_OK){
            pager= Int_ONE
            sendHttp(Int_ZREO)
        }
    }

    /**
     * Nothing is done when the fragment is hidden, so the list keeps its pages and scroll state.
     */
    override fun onInvisible() {

    }
}
