/*
 * Shows a live room's preview screen. On creation it asks for the room's trailer details, then
 * fills in the cover, title and start time, and runs a countdown that updates every second until
 * the start. All three network calls go through the presenter with a request code: Int_ZREO for
 * details, Int_ONE for the play URL and Int_FOUR for subscribing. onMsgResult uses that code to
 * pick which bean to parse. When the countdown finishes it sets the shared companion flag
 * isIntoLive, which decides whether confirm opens PlayerActivity or just closes the screen.
 */
package com.ixdavio.supplier.ui.liveplay.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.LiveInfoBean
import com.ixdavio.supplier.model.LiveReturnBean
import com.ixdavio.supplier.model.UserIntoLiveBean
import com.ixdavio.supplier.presenter.LivePresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpLiveItemPresenter
import com.ixdavio.supplier.ui.liveplay.old.PlayerActivity
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.AutoScaleTextView
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.ShareInfoNewHelper
import com.ixdavio.supplier.utils.view.viewutil.doubleClick.NoQuikClick
import com.ixdavio.supplier.view.IReturnHttpListener
import kotlinx.android.synthetic.main.activity_live_notice_see.*

@SuppressLint("SetTextI18n")
class LookNoticeActivity : BaseActivity(),ConstantIntValue,IReturnHttpListener{

    // Set in initView before any click or subscribe handler dereferences it with !!.
    var presenter:HttpLiveItemPresenter?=null
    lateinit var shareInfo: ShareInfoNewHelper
    var roomID = ""
    // Kept so onDestroy can cancel the countdown; it stays null when the start time is zero or
    // already past.
    var stingTime:textTime?=null

    companion object : ConstantStringValue{
        /**
         * Lives in the companion because the nested timer class writes it. initView resets it, so
         * each new screen starts with entry locked until its own countdown ends.
         */
        var isIntoLive=false
        /**
         * The stream id passed here is read back in initView and used as the room id in every
         * request this screen sends.
         */
        fun start(context: Context,streamId: String){
            val intent = Intent(context, LookNoticeActivity::class.java)
            intent.putExtra(STR_STREAMID,streamId)
            context.startActivity(intent)
        }
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_live_notice_see
    }

    override fun isScreenTopTransparent(): Boolean {
        return  true
    }

    override fun initView() {
        roomID = intent.getStringExtra(STR_STREAMID)
        isIntoLive=false
        presenter= LivePresenter(this,this)
        val map = HashMap<String,String>()
        map[STR_ROOM_ID]=roomID
        // Request code Int_ZREO routes the reply to the room-detail branch of onMsgResult.
        presenter!!.doHttp(this,UrlUtil.URL_LV_ROOM_TRAILER_DETAIL_INFO,map, Int_ZREO)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            //返回
            R.id.iv_back->{
                finish()
            }
            //分享
            R.id.iv_share->{
                // The share popup is built only when a room id is present, anchored to the tapped
                // view.
                if (!strUtils.isEmpty(roomID)){
                    shareInfo= ShareInfoNewHelper(this,v)
                    shareInfo.showPopuWindow(Int_SIX,roomID)
                }
            }
            //预约
            R.id.tv_yuyue->{
                sendSub(roomID)
            }
            //确认
            R.id.tv_confirm->{
                // Ignores rapid repeat taps, so one press sends at most one play-URL request or
                // finish call.
                if(NoQuikClick.isQuikClick()) {
                    return
                }
                // Until the countdown finishes, confirm only closes the screen. After that, it
                // requests the room's play URL under code Int_ONE.
                if (isIntoLive){
                    val map = HashMap<String,String>()
                    map[STR_STREAMID]=roomID
                    presenter!!.doHttp(this,UrlUtil.URL_LV_ROOM_GETLIVEROOMURL,map, Int_ONE)
                }else{
                    finish()
                }
            }
        }
    }

     // The subscribe reply comes back under code Int_FOUR; only a success code shows a toast, and
     // other codes are ignored.
     fun sendSub(streamId:String){
        val map = HashMap<String,String>()
        map[STR_S_ROOM_ID]=streamId
        presenter!!.doHttp(this,UrlUtil.URL_LV_RELATIONSHIP_LIVE_SUBSCRIBE,map, Int_FOUR)
    }

    override fun onMsgResult(item: Int, result: String) {
        if (item== Int_ZREO){
            val bean = gson.fromJson(result, LiveInfoBean.MainData::class.java)
            when(bean.code){
                LIVE_OK_CODE ->{
                    if (!strUtils.isEmpty(bean.data.room_info.cover)) {
                        Glide.with(BaseApplication.context).load(bean.data.room_info.cover).into(iv_notice_bg)
                        Glide.with(BaseApplication.context).load(bean.data.room_info.cover).into(iv_bg)
                    }
                    tv_title.text=bean.data.room_info.title
                    // A start_time of zero means no start time, so the time text is blanked and no
                    // countdown starts.
                    if (bean.data.room_info.start_time== Int_ZREO.toLong()) {
                        tv_time.text=""
                    }else {
                        tv_time.text = strUtils.getDataTime(bean.data.room_info.start_time)
                        // start_time is in seconds and is converted to milliseconds before
                        // subtracting now. For example, a start 1000 s ahead gives timeDif
                        // 1,000,000 ms and a timer of that length.
                        val timeDif = bean.data.room_info.start_time * 1000L - System.currentTimeMillis()
                        if (timeDif > 0) {
                            stingTime = textTime(this, timeDif, tv_second, tv_minute, tv_hour, tv_day, tv_confirm)
                            stingTime!!.start()
                        }
                    }
                }
                else ->{
                    ToastCommonUtils.showCommonToast(this,bean.message)
                }
            }
        }else if (item== Int_ONE){
            val bean = gson.fromJson(result, UserIntoLiveBean.MainData::class.java)
            when(bean.code){
                LIVE_OK_CODE->{
                    // The login check runs only after a successful reply, so the URL request
                    // itself is sent without checking for a token.
                    if (strUtils.isEmpty(BaseApplication.USERTOKEN)){
                        ToastCommonUtils.showCommonToast(this,"请登录")
                        return
                    }
                    val intent= Intent(this,PlayerActivity::class.java)
                    // Group id, owner id and member count are passed to PlayerActivity as strings;
                    // the follow flag and praise count keep their bean types.
                    intent.putExtra(STR_GROUP_ID,bean.data.group_id.toString())
                    intent.putExtra(STR_STREAMID, roomID)
                    intent.putExtra(STR_FOLLOW,bean.data.is_follow)
                    intent.putExtra(STR_USER_ID,bean.data.owner!!.owner_id.toString())
                    intent.putExtra(STR_HEADIMG,bean.data.owner!!.headimg)
                    intent.putExtra(STR_NAME,bean.data.owner!!.user_name)
                    intent.putExtra(STR_MEMBER_NUM,bean.data.member_num.toString())
                    intent.putExtra(STR_PRAISE_COUNT,bean.data.praise_count)
                    intent.putExtra(STR_DATA,bean.data.url)
                    startActivity(intent)
                }
                else->{
                    ToastCommonUtils.showCommonToast(this,bean.message)
                }
            }
        }else if (item== Int_FOUR){
            val bean = gson.fromJson(result, LiveReturnBean::class.java)
            when(bean.code){
                LIVE_OK_CODE->{
                    ToastCommonUtils.showCommonToast("预约成功")
                }
                else->{}
            }
        }
    }

    override fun onFail(item: Int, result: String) {
    }

    override fun onDestroy() {
        // Cancelling stops further ticks from writing into the views of a destroyed activity.
        if (stingTime!=null)
            stingTime!!.cancel()
        super.onDestroy()
    }

    // Counts down to the live start and shows the remaining days, hours, minutes and seconds
    class textTime(
            var activity: Activity, talTime: Long, var tv_second: AutoScaleTextView,var tv_minute: AutoScaleTextView, var tv_hour:
            AutoScaleTextView, var tv_day: AutoScaleTextView, var tv_confirm: TextView
    ) : CountDownTimer(talTime, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            // Remaining milliseconds become whole seconds, then split into units. For example,
            // 90,061,000 ms gives d=90061, shown as 1 day, 1 hour, 1 minute and 1 second.
            val d =millisUntilFinished/1000
            tv_second.text=(d%60).toString()
            tv_minute.text=((d/60)%60).toString()
            tv_hour.text=((d/60/60)%24).toString()
            tv_day.text=((d/60/60/24)).toString()
        }

        /**
         * Runs once when the countdown ends. It unlocks entry through the shared flag, relabels
         * confirm, and zeroes the display because the last tick may not have shown zero.
         */
        override fun onFinish() {
            isIntoLive=true
            tv_confirm.text="进入直播间"
            tv_second.text="0"
            tv_minute.text="0"
            tv_hour.text="0"
            tv_day.text="0"
        }
    }
}
