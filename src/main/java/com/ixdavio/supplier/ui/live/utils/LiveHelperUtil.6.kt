package com.ixdavio.supplier.ui.live.utils

import android.os.Handler
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import com.google.gson.Gson
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CustomMsg
import com.ixdavio.supplier.model.LiveIMBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.pupuwindow.LiveManagementSetingDilog
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.ixdavio.supplier.view.IClikLiveManagementView
import com.ixdavio.supplier.view.LiveLikeSeeListener
import com.ixdavio.supplier.view.TXMessageListener
import java.util.concurrent.ScheduledExecutorService

// Covers the live room dialogs, the chat and management requests, and the
// handling of incoming IM messages.
class LiveHelperUtil: ConstantStringValue,ConstantIntValue {
    var presenter: APINewPresenter?=null
    lateinit var activity: FragmentActivity
    var txMessageListener:TXMessageListener?=null
    var mLikeSeeListener: LiveLikeSeeListener?=null
    private lateinit var supportFragmentManager:FragmentManager
    lateinit var streamId:String
    private lateinit var strUtils:StringUtils
    var secend: Long = 0
    lateinit var gson: Gson
    var pool: ScheduledExecutorService?=null
    lateinit var hander:Handler
    lateinit var runnable: Runnable
    /**
     * The type picks the endpoint: int_ZREO closes the room, int_ONE mutes and int_TWO removes a
     * user. Any other type only dismisses the dialog. Each request code tells the presenter
     * callback which response it is handling.
     */
    fun DilogTostLive(type:Int, streamId:String, title:String, info:String, httpmap:HashMap<String,String>){
        val dialog=CustomBaseDialog(activity)
        dialog.setTitle(title)
        dialog.setContent(info)
        dialog.setCustomOnClickListener(object:CustomBaseDialog.OnCustomDialogListener{
            override fun setYesOnclick() {
                if (type==int_ZREO){
                    // presenter must be set before a dialog is confirmed, or the !! throws.
                    presenter!!.doHttp(activity,UrlUtil.URL_LV_ROOM_CLOSELOCALROOM,httpmap,int_ZREO)
                }else if (type==int_ONE){
                    presenter!!.doHttp(activity,UrlUtil.URL_LV_ROOM_ADMIN_MUTE,httpmap,int_THREE)
                }else if (type==int_TWO){
                    presenter!!.doHttp(activity,UrlUtil.URL_LV_ROOM_ADMIN_DELETE_USER,httpmap,int_EIGHT)
                }
                dialog.dismiss()
            }

            override fun setNoOnclick() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }
    /**
     * streamId, activity and strUtils must be initialised before this is called.
     */
    fun saveMessage(sendMessage: String, isAuthor: Boolean) {   //保存直播间消息
        val map= HashMap<String,String>()
        map[STR_ROOM_ID]=streamId
        map[STR_USER_ID]= tXIMUserid
        mPreferenceDelegates.preference(activity, STR_TXUSERID,"")
        // The avatar and nickname are sent only when non-empty, so the server never receives blank
        // values for them.
        if (!strUtils.isEmpty(headImage)){
            map[STR_HEADIMG]=headImage
        }
        if (!strUtils.isEmpty(username)){
            map[STR_NICKNAME]=username
        }
        map[STR_MESSAGE]=sendMessage
        // is_anchor is sent as the string form of int_ONE or int_ZREO.
        if (isAuthor) {
            map[STR_IS_ANCHOR]=int_ONE.toString()
        } else {
            map[STR_IS_ANCHOR]=int_ZREO.toString()
        }
        presenter!!.doHttp(activity, UrlUtil.URL_LV_ROOM_SAVE_CHAT_MESSAGE, map, int_TEN)
    }
    fun setImReturn(imUtil: TXIMUtil, messageListener: TXMessageListener?){
        txMessageListener=messageListener
        imUtil.setDataRetun(object: TXIMUtil.DataInfo {
            override fun IMNewMessages(returnJson: String, userID: String) {
                try {
                    // The payload arrives with quotes escaped as &quot;, which must be restored
                    // before Gson can parse it. Any exception drops the message without notifying
                    // the listener.
                    val data = gson.fromJson(returnJson.replace("&quot;", "\"", false), CustomMsg.MainData::class.java)
                    var message = LiveIMBean.Message()
                    LogHelper.d("TXIM文字消息=$returnJson")
                    message.user_id = userID
                    message.headimg = data.data.headimg
                    message.show_message = data.data.show_message
                    message.nick_name = data.data.nick_name
                    message.userIdentity = data.data.userIdentity
                    // Anchor status is derived only from userIdentity equal to int_ONE.
                    message.is_anchor = message.userIdentity == int_ONE
                    // Item type int_ONE marks a plain chat row.
                    txMessageListener?.returnMsgView(LiveIMBean.Data(int_ONE, message, streamId,""))
                } catch (e: Exception) {

                }
            }

            override fun setIMData(livebean: String) {    //TXIM通知消息
                var data=gson.fromJson(livebean, LiveIMBean.MainData::class.java)
                // Notices for other rooms are ignored. This parse is not wrapped in a try, so
                // malformed JSON throws to the caller.
                if (data.data.room_id!=streamId){
                    return
                }
                LogHelper.d("TXIM通知消息="+livebean)
                var url=data.data.url
                if (url==UrlUtil.LIVE_ROOM_GOODS_ADDORDER_INFO){ //下单信息
                    // itemType values int_TWO to int_SIX tell the listener which notice row to
                    // show.
                    data.data.itemType=int_TWO
                    txMessageListener?.returnMsgView(data.data)
                }else if (url==UrlUtil.LIVE_ROOM_GOODS_ADDCAR_INFO){ //商品加购信息
                    data.data.itemType=int_THREE
                    txMessageListener?.returnMsgView(data.data)
                }else if (url==UrlUtil.LIVE_ROOM_FOLLOW_STEAMER_INFO){  //关注主播
                    data.data.itemType=int_FOUR
                    txMessageListener?.returnMsgView(data.data)
                }else if (url==UrlUtil.ENTRY_ROOM_STEAMER_INFO){ //进入直播间
                    data.data.itemType=int_FIVE
                    txMessageListener?.returnMsgView(data.data)
                }else if (url==UrlUtil.LIVE_ROOM_SHARE){ //分享
                    data.data.itemType=int_SIX
                    txMessageListener?.returnMsgView(data.data)
                }else if (url==UrlUtil.LIVE_ROOM_NUM_INFO){ //点赞人气
                    // The viewer and like counts go to both listeners.
                    txMessageListener?.returnLikeSee(data.data.message.member_num,data.data.message.praise_count)
                    mLikeSeeListener?.returnLikeSee(data.data.message.member_num,data.data.message.praise_count)
                }else if (url==UrlUtil.URL_LIVE_ROOM_SET_ADMIN){ //设置管理消息
                }else if (url==UrlUtil.URL_LIVE_ROOM_MUTE_USER){//禁言通知
                    txMessageListener?.noSpeaking(data.data.message.show_message,data.data.message.user_id)
                }else if (url==UrlUtil.LIVE_ROOM_CANCEL_MUTE){//取消禁言通知
                    txMessageListener?.cancelSpeaking(data.data.message.show_message,data.data.message.user_id)
                }else if (url==UrlUtil.URL_LIVE_ROOM_DELETE_USER){//移除直播间
                    txMessageListener?.outRoom(data.data.message.show_message,data.data.message.user_id)
                }else if (url==UrlUtil.LIVE_ROOM_CLOSE_INFO){//关闭直播间
                    // The raw JSON is passed on rather than the parsed data.
                    txMessageListener?.liveOver(livebean)
                } else if (url==UrlUtil.LIVE_USER_SEND_GIFT){  //送礼
                    txMessageListener?.giftNotice(data.data.message)
                    addGiftToList(data.data.message)
                }else if (url==UrlUtil.LIVE_ROOM_USER_GIFT_RANK){ //刷新礼物排行榜
                    txMessageListener?.rankNotice(data.data.message)
                }else if (url==UrlUtil.LIVE_ROOM_BONUS_TYPE){   //推送红包活动

                    txMessageListener?.couponRush(data.data.message)
                }else if (url==UrlUtil.LIVE_ROOM_INFO_CARD){    //主播推送名片信息
                    txMessageListener?.editInfoCard(data.data.message)
                }
            }
        })
    }
    fun setShowDilogManagement(userid:String, username:String){
        val dilog= LiveManagementSetingDilog()
        dilog.setClikView(object: IClikLiveManagementView {
            override fun showAdministrator() {
                presenter!!.doHttp(activity,UrlUtil.URL_LV_ROOM_ADMIN_LIST,HashMap<String,String>(),int_FIVE)
                dilog.dismiss()
            }
            override fun setingManagement() {
                var map= HashMap<String,String>()
                map[STR_ROOM_ID]=streamId
                map[STR_ADMIN_ID]=userid
                // Setting an admin is sent immediately, while muting and removal first open a
                // confirmation in DilogTostLive.
                presenter!!.doHttp(activity,UrlUtil.URL_LV_ROOM_ADMIN_SET,map,int_FOUR)
                dilog.dismiss()
            }
            override fun setingNoSpeak() {
                val map=HashMap<String,String>()
                map[STR_TO_USER_ID]=userid
                map[STR_ROOM_ID]=streamId
                // int_ZREO means apply the mute. cancelNoSpeak sends "1" to lift it.
                map[STR_IS_CANCEL]=int_ZREO.toString()
                DilogTostLive(int_ONE, streamId,"确认禁言$username","确认后用户本场直播不能发言",map)
                dilog.dismiss()
            }
            override fun setingOutRoom() {
                val map=HashMap<String,String>()
                map[STR_TO_USER_ID]=userid
                map[STR_ROOM_ID]=streamId
                DilogTostLive(int_TWO,streamId,"确认${username}移除直播间","确认后用户将退出本场直播,不能再次进入",map)
                dilog.dismiss()
            }
        })
        // The fragment has no tag before it is shown, so the tag string here is "null".
        dilog.showNow(supportFragmentManager,"${dilog.tag}")
    }
    fun cancelNoSpeak(userId:String) {
        val map= HashMap<String,String>()
        map[STR_TO_USER_ID]=userId
        map[STR_ROOM_ID]=streamId
        map[STR_IS_CANCEL]="1"
        // This reuses the mute endpoint and request code int_THREE, so mute and unmute responses
        // arrive in the same callback branch.
        presenter!!.doHttp(activity,UrlUtil.URL_LV_ROOM_ADMIN_MUTE,map,int_THREE)
    }
}
