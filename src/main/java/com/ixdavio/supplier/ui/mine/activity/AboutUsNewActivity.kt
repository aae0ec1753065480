/*
 * Shows one of several help or policy pages in a web view, chosen by the integer the launching
 * intent passes under STR_FLAG. initView sets the title and, for most flags, loads a fixed
 * shop_help.php address under UrlUtil.ABOUTURL and returns at once. Only the fall-through case
 * asks the presenter for the page. onMsgResult then loads the address found in the JSON reply.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.AboutUsBean
import com.ixdavio.supplier.presenter.AboutUsNewPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemContPresenter
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

import kotlinx.android.synthetic.main.activity_aboutus_new.*

class AboutUsNewActivity : BaseActivity(),IReturnItemView {

    // Created in every initView call, but only the fall-through path at the end of initView sends
    // a request through it.
    var presenter:HttpItemContPresenter?=null
    var flag=Int_ZREO
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_aboutus_new
    }

    override fun initView() {
        // A missing extra falls back to Int_ZREO, so a plain launch opens the about-us page.
        flag=intent.getIntExtra(STR_FLAG,Int_ZREO)
        // While this view stays gone, the finish branch in onClick cannot be reached from this
        // screen.
        titleBar_leftId_finish.visibility=View.GONE
        wxWebview.setCustomActivity(this@AboutUsNewActivity,titleBar_titleId)
        presenter= AboutUsNewPresenter(this,this)
        // Only the invite-intro page and unknown flags load their content through the presenter
        var code=""
        if (flag==Int_ZREO){
            titleBar_titleId.text="关于我们"
            code=STR_ABOUT_US
            wxWebview.loadUrl(UrlUtil.ABOUTURL+"/wap/shop_help.php?code=about_us")
            return
        }else if (flag==Int_ONE){
            titleBar_titleId.text="注册协议"
            code=STR_USER_PROTOCOL
            wxWebview.loadUrl(UrlUtil.ABOUTURL+"/wap/shop_help.php?code=user_protocol")
            return
        }else if (flag==Int_TWO){
            code=STR_HOW_TO_USE_TB
            titleBar_titleId.text="特币使用规则"
            wxWebview.loadUrl(UrlUtil.ABOUTURL+"/wap/shop_help.php?code=how_to_use_tb")
            return
        }else if (flag==Int_THREE){
            code=STR_INVITE_INTRO
            titleBar_titleId.text="分享好礼规则"
        }else if (flag==Int_FOUR){
            titleBar_titleId.text="帮助"
            wxWebview.loadUrl(UrlUtil.ABOUTURL+"/wap/shop_help.php?code=wx_card")
            return
        }else if (flag==Int_FIVE){
            titleBar_titleId.text="优惠券"
            wxWebview.loadUrl(UrlUtil.ABOUTURL+"/wap/shop_help.php?code=how_to_use_coupon")
            return
        }else if (flag==Int_SIX){
            titleBar_titleId.text="隐私政策"
            wxWebview.loadUrl(UrlUtil.ABOUTURL+"/wap/shop_help.php?code=new_qingjie")
            return
        }
        // Reached only for Int_THREE and for flags that match no branch. An unmatched flag leaves
        // the title as the layout set it and sends code unchanged from its initial value.
        presenter!!.doHttp(this,code,Int_ZREO)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.titleBar_leftId_finish-> finish()

        }
    }

    // The item argument is ignored. If shopHelp is empty, nothing is loaded and the web view keeps
    // whatever it showed before.
    override fun onMsgResult(item: Int, result: String) {
        val data=gson.fromJson(result,AboutUsBean.MainData::class.java)
        if (!strUtils.isEmpty(data.data.shopHelp)){
            wxWebview.loadUrl(data.data.shopHelp)
        }
    }
}
