/*
 * Fetches live-room share data and shows a bottom share popup with two WeChat image targets and a
 * mini-program card. showPopuWindow sends the room id through the presenter. onMsgResult, given
 * the Int_SIX code, parses the reply into shareBean and opens the popup. The popup's button clicks
 * come back to onClick, which reads shareBean, so a response must arrive before any share can
 * happen. While the popup is open the window is dimmed, and dismissing it restores the window.
 */
package com.ixdavio.supplier.utils.view.viewutil

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.google.gson.Gson
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.model.LiveShareBean
import com.ixdavio.supplier.model.event.ShowTypeEnum
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.OkhttpInfoUtils
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.pupuwindow.LiveSharePopupwindow
import com.ixdavio.supplier.view.IReturnHttpListener
import java.util.HashMap

/**
 * 直播间 分享助手
 */
class ShareInfoNewHelper(activity: Activity, view: View): IReturnHttpListener, View.OnClickListener, ConstantIntValue, OkhttpInfoUtils {
    var activity : Activity =activity
    var view: View =view
    /**
     * Assigned only in setShowLive; reading it before the first parsed response throws
     * UninitializedPropertyAccessException.
     */
    lateinit var livePopupWindow: LiveSharePopupwindow

    var presenter: APINewPresenter = APINewPresenter(this,activity)

    var strUtil:StringUtils = StringUtils()
    var gson:Gson= Gson()
    var wxHelper: WXHelper = WXHelper()

    var showType: ShowTypeEnum = ShowTypeEnum.NOChoose

    /**
     * Null until a share response is parsed; each later response replaces it.
     */
    var shareBean:LiveShareBean.MainData?=null

    override fun onMsgResult(item: Int, result: String) {
        when(item){
            Int_SIX ->{
                // Only Int_SIX is handled. Every parsed response opens a fresh popup right away.
                shareBean = gson.fromJson(result,LiveShareBean.MainData::class.java)
                setShowLive()
            }
        }
    }

    override fun onFail(item: Int, result: String) {
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.tv_live_wechat ->{
                if(shareBean!=null){
                    if(!strUtil.isEmpty(shareBean!!.data.pic_url)){
                        // The third argument picks the target, Int_ONE here and Int_TWO for
                        // friends; with an empty pic_url nothing is shared and the popup stays
                        // open.
                        wxHelper.ShareImage(activity,shareBean!!.data.pic_url,Int_ONE)
                        livePopupWindow.dismiss()
                    }
                }
            }
            R.id.tv_live_wechat_friends ->{
                if(shareBean!=null){
                    if(!strUtil.isEmpty(shareBean!!.data.pic_url)){
                        wxHelper.ShareImage(activity,shareBean!!.data.pic_url,Int_TWO)
                        livePopupWindow.dismiss()
                    }
                }
            }
            R.id.tv_live_mini_wechat ->{
                if(shareBean!=null) {
                    // Falls back to a fixed title when share_title is empty; pic_url is passed for
                    // both image arguments.
                    val share_title = if(!strUtil.isEmpty(shareBean!!.data.share_title))shareBean!!.data.share_title else "乐享购正在直播"
                    wxHelper.ShareMini(activity,shareBean!!.data.pic_url,shareBean!!.data.pic_url,share_title,shareBean!!.data.mini_path,shareBean!!.data.miniapp_app_or_id)
                    livePopupWindow.dismiss()
                }
            }
        }
    }


    fun showPopuWindow(item: Int, id: String) {
        when(item){
            Int_SIX ->{
                val map = HashMap<String,String>()
                map[STR_ROOM_ID] = id
                // The same item code goes to doHttp, paired with a map holding only the room id.
                presenter.doHttp(activity, UrlUtil.URL_LV_ROOM_SHARE_LIVE,map,item)
            }
        }
    }

    fun setShowLive() {
        // Each call builds a new popup, anchored at the bottom centre of the constructor's view.
        livePopupWindow = LiveSharePopupwindow(activity,this)
        livePopupWindow.showAtLocation(this.view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        darkenBackgroud(BG_ALPHA, activity)
        livePopupWindow.setOnDismissListener {
            darkenBackgroud(1f, activity)
        }
    }

    val BG_ALPHA = 0.3f //设置背景透明度

    //压暗背景
    private fun darkenBackgroud(bgcolor:Float, activity:Activity){
        // Exactly 1f counts as restoring and clears the dim flag; any other value, such as
        // BG_ALPHA 0.3, adds it.
        val lp: WindowManager.LayoutParams = activity.getWindow().getAttributes()
        lp.alpha = bgcolor
        if (bgcolor == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        activity.getWindow().setAttributes(lp)
    }

    override fun ShowError(response: String, erritem: Int) {

    }

    override fun ShowResponse(response: String, okitem: Int) {

    }
}
