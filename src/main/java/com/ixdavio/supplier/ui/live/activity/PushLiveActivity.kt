/*
 * Runs the broadcaster's side of a live stream: it reads the stream id, push server choice and
 * publish URL from the launching intent, hands the preview views to LiveHelperUtil, and drives the
 * session through APINewPresenter HTTP calls. Each request carries an integer tag, and onMsgResult
 * picks how to parse the JSON reply by that tag. The open-room reply (tag two) starts streaming,
 * joins the IM group and then fetches share info; the close reply (tag zero) opens the history
 * screen and finishes. Qiniu streaming-state callbacks call startStreaming again, and chat arrives
 * through TXMessageListener callbacks into LiveMsgAdpter. Card info is loaded with tag seven, and
 * edits (tag twelve) need mCardInfo to be set first.
 */
package com.ixdavio.supplier.ui.live.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.qiniu.pili.droid.streaming.StreamingState
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LiveMsgAdpter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CardInfoBean
import com.ixdavio.supplier.model.CreateLivePushBean
import com.ixdavio.supplier.model.LiveClikBean
import com.ixdavio.supplier.model.LiveIMBean
import com.ixdavio.supplier.model.LiveManagementUserBean
import com.ixdavio.supplier.model.LiveShareBean
import com.ixdavio.supplier.model.MessageResultBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.dialog.DialogCardInfoMoveFragment
import com.ixdavio.supplier.ui.live.utils.CardInfoUtils
import com.ixdavio.supplier.ui.live.utils.LiveHelperUtil
import com.ixdavio.supplier.utils.tool.FastJsonUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.pupuwindow.DialogGoodListFragment
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnHttpListener
import com.ixdavio.supplier.view.TXMessageListener
import kotlinx.android.synthetic.main.activity_push_live.*
import java.util.concurrent.TimeUnit

/**
 * Acts as three listeners at once: the streaming SDK reports state to onStateChanged, the
 * presenter reports replies to onMsgResult and onFail, and the IM layer calls the
 * TXMessageListener methods.
 */
class PushLiveActivity : BaseActivity(),StreamingStateChangedListener,IReturnHttpListener,TXMessageListener{


    override fun getMContentLayoutResoureId(): Int  = R.layout.activity_push_live

    override fun isScreenTopTransparent(): Boolean {
        return true
    }

    /**
     * Starts as the intent value; the open-room reply (tag two) overwrites it with the server's
     * push_server.
     */
    var pushServer = 0//上传服务器
    var pushRtmpUrl = ""
    var streamId = ""//直播id

    /**
     * These are assigned in initView, except mCardInfo, which is set only when a non-null card
     * arrives, so its code checks isInitialized.
     */
    lateinit var liveUtil : LiveHelperUtil
    lateinit var mPresenter: APINewPresenter
    lateinit var msgAdapter : LiveMsgAdpter
    lateinit var mCardInfo: CardInfoBean.CardInfo


    /**
     * Stays null until the tag-one share reply is parsed; the share button uses null to decide
     * whether to fetch first.
     */
    var shareBean : LiveShareBean.MainData? = null
    var imUtil= TXIMUtil()

    /**
     * Becomes true once the open-room reply succeeds, and gates the restart of streaming on the
     * READY state.
     */
    var isStartLiveStreaming: Boolean=false//七牛
    /**
     * Keeps the visibility sent in the last card edit, so the tag-twelve reply knows whether to
     * hide the card view.
     */
    var isEditCardShow: Boolean = true
    override fun initView() {
        intent.extras.apply {
            // The extras must be read before liveUtil is built, because setLiveStart and the
            // LiveHelperUtil constructor use pushServer, pushRtmpUrl and streamId.
            pushServer = getInt(STR_PUSH_SERVER)
            pushRtmpUrl = getString(STR_STREAM_PUBLISH_URL)
            streamId = getString(STR_STREAMID)

        }
        strUtils.setingScreenBright(this)
        liveUtil = LiveHelperUtil(this,supportFragmentManager,streamId)
        mPresenter = APINewPresenter(this,this)
        liveUtil.setLiveStart(pushServer,pushRtmpUrl,qiniu_push_view,tx_push_view,root_view)
        liveUtil.setkeyCard()
        // The presenter is created before this call so that liveUtil can send its own requests
        // through it; their replies come back to onMsgResult here.
        liveUtil.setHttp(mPresenter)

        liveUtil.setImReturn(imUtil,this)
        liveUtil.initGiftModule(view_gift)
        tv_live_user_name.text = liveUtil.username
        tv_live_id.text = "特抱抱ID:"+streamId
        tv_follow.visibility = View.GONE
        constraintLayout_live_info.visibility = View.GONE
        ll_live_time.visibility = View.VISIBLE
        EasyGlide.loadCircleImage(this, UserInfoHelper.instance().headImage,iv_live_user, R.mipmap.head_default)
/*消息列表*/
        msgAdapter = LiveMsgAdpter(liveUtil.TXIMUserid,this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = msgAdapter

        /*加载卡片信息*/
        getInfoCard()


        msgAdapter.setOnItemClickListener { adapter, view, i ->
            val message = adapter.getItem(i) as LiveIMBean.Data
            // Only item type one counts, and only when it comes from another user, so the seeded
            // type-zero entry and the host's own lines never open the mute flow.
            if (message.itemType == Int_ONE && message.message.user_id != liveUtil.TXIMUserid){
                dealMessageClick(message)
            }
        }
       //初始化
        msgAdapter.addData(LiveIMBean.Data(Int_ZREO,LiveIMBean.Message(),streamId,""))
        initData()
        // Shows zero viewers and zero likes until IM callbacks report real counts.
        returnLikeSee(0,0)
    }

    /**
     * Tag seven; the reply is parsed as CardInfoBean.MainData and passed to setCardInfo.
     */
    private fun getInfoCard() {
        val map = HashMap<String,String>()
        map.put(STR_ROOM_ID,streamId)
        mPresenter.doHttp(this,UrlUtil.URL_LV_INFO_CARD_INFO_CARD,map,Int_SEVEN)
    }

    /**
     * Scans noSpeakList linearly; a user already in it gets the mute cancelled, otherwise a
     * confirmation dialog carries a map with is_cancel "0". The tag-three reply then adds or
     * removes the id from the list.
     */
    private fun dealMessageClick(message: LiveIMBean.Data) {
        var hasNo = false
        for (no in liveUtil.noSpeakList){
            if (no == message.message.user_id){
                hasNo = true
                break
            }
        }
        if (hasNo){
            liveUtil.cancelNoSpeak(message.message.user_id)
        }else{
            val map = HashMap<String,String>()
            map.put(STR_TO_USER_ID,message.message.user_id)
            map.put(STR_ROOM_ID,streamId)
            map.put(STR_IS_CANCEL,"0")
            liveUtil.DilogTostLive(Int_ONE,streamId,"确认禁言${message.message.nick_name}","确认后用户本场直播不能发言",map)
        }
    }

    /**
     * Tag one; the reply only stores shareBean and does not open a dialog.
     */
    private fun getShareInfo(){
        val map = HashMap<String,String>()
        map.put(STR_ROOM_ID,streamId)
        mPresenter.doHttp(this,UrlUtil.URL_LV_ROOM_SHARE_LIVE,map,Int_ONE)
    }
    override fun onClick(v: View?) {
       when(v!!.id){
           R.id.edt_live_msg ->{
               layout_edt_msg.visibility = View.VISIBLE
               edt_live.requestFocus()
               strUtils.himeInput(this)
           }
           R.id.tv_bottom_btn_share ->{
               // The first tap only fetches, so the dialog appears on a later tap after the
               // tag-one reply has filled shareBean. The open-room reply also prefetches it.
               if (shareBean == null){
                   getShareInfo()
               }else{
                   liveUtil.showShareDialog(v,shareBean!!,true)
               }
           }
           R.id.img_card_close ->{

               CardInfoUtils.editCardMore(view_card_control,false)
           }
           R.id.tv_send -> {
               // The text is read several times (saved, sent to IM with type 1, echoed locally),
               // so clearing the field has to stay last.
               if (!strUtils.isEmpty(edt_live.text.toString())){
                   liveUtil.saveMessage(edt_live.text.toString(),true)
                   imUtil.sendMessageInLive(edt_live.text.toString(),1)
                   // The host's own message is added to the adapter directly with its own user id,
                   // so the item click check above ignores it.
                   msgAdapter.addData(LiveIMBean.Data(Int_ONE, LiveIMBean.Message().apply {
                       headimg = liveUtil.headImage
                       show_message = edt_live.text.toString()
                       nick_name = liveUtil.username
                       userIdentity = 1
                       user_id = liveUtil.TXIMUserid
                   },streamId,""))

                   // Scrolls to the last index: with 5 items it goes to position 4.
                   recyclerView.smoothScrollToPosition(msgAdapter.data.size - Int_ONE)
                   if (liveUtil.isShowKeyCard){
                       strUtils.himeForceInput(this, edt_live)
                   }
                   edt_live.setText("")
               }
           }
           R.id.iv_live_seting_over ->{
               setCloseLive()
           }
           R.id.iv_live_seting_close ->{
               finish()
           }
           // Tag two; a successful reply switches the screen from preview to live and starts
           // streaming.
           R.id.tv_seting_start_live ->{
               val map = HashMap<String,String>()
               map.put(STR_ROOM_ID,streamId)
               mPresenter.doHttp(this,UrlUtil.URL_LV_ROOM_OPEN_ROOM,map,Int_TWO)
           }
           R.id.iv_live_seting_change_camera ->{
               liveUtil.switchCamera()
           }
           R.id.tv_live_seting_beaty ->{
               liveUtil.setBeautySeting(1)
           }
           R.id.tv_live_seting_definition ->{
               liveUtil.showDefinitionDialog(v,tv_live_seting_hd)
           }
           R.id.tv_live_seting_hd ->{
               liveUtil.showSettingDilog(v,tv_live_seting_hd,imUtil.goupID)
           }
           R.id.iv_seting_mirror ->{
               liveUtil.setMirror()
           }
           R.id.tv_live_goods_car ->{
               startCar()
           }
           R.id.tv_live_manage ->{
               // Move turns on card dragging, while delete posts the card as hidden, which makes
               // the tag-twelve reply remove it from view.
               DialogCardInfoMoveFragment.showDialog(this).setDialogClickListener(object : DialogCardInfoMoveFragment.DialogClickListener {
                   override fun moveInfoCard() {
                       CardInfoUtils.editCardMore(view_card_control, true)
                   }

                   override fun deleteInfoCard() {
                       postEditCardInfo(false)
                   }
               })
           }
           // Dragging is turned off before the edit is posted, and the post sends the card's
           // current position as visible.
           R.id.tv_card_complete ->{
               CardInfoUtils.editCardMore(view_card_control,false)
               postEditCardInfo(true)
           }
       }
    }

    /***
     * 编辑卡片信息
     */
    internal fun postEditCardInfo(isShow: Boolean) {
        // Returns without a request if no card has been loaded.
        if (!::mCardInfo.isInitialized) return
        //编辑发送给服务器的卡片是否可见
        this.isEditCardShow = isShow
        val map = HashMap<String, String>()
        map.put(STR_INFO_CARD_ID, mCardInfo.info_card_id)
        map.put(STR_ROOM_ID, streamId)
        map.put(STR_GROUP_ID, imUtil.goupID)
        // The position is read from the drag view as it is now, so a card moved during editing is
        // sent where it was dropped.
        map.put(STR_SITE, CardInfoUtils.getSite(view_card_drager))
        map.put(STR_ROOM_ID, streamId)
        if (isShow) {
            map.put(STR_STATUS_DISPLAY, "1")
        } else {
            map.put(STR_STATUS_DISPLAY, "0")
        }
        // Tag twelve; the reply is checked against isEditCardShow.
        mPresenter.doHttp(this, UrlUtil.URL_LV_INFO_CARD_EDIT, map, INT_HTTP_TWELVE)
    }

    /**
     * Returns true only when the stream is live and the close confirmation was shown, so
     * onBackPressed exits directly when not yet live.
     */
    private fun setCloseLive() : Boolean{
        if (liveUtil.isStartLive){
            val map = HashMap<String,String>()
            map.put(STR_STREAMID,streamId)
            liveUtil.DilogTostLive(Int_ZREO,streamId,"温馨提示","确认关闭直播吗",map)
            return true
        }else{
            return false
        }

    }
    private fun startCar(){
        // The goods dialog reports the new product count, which replaces the number on the cart
        // button.
        liveUtil.showGoodListDialog().setNotifyUpProductNumber(object : DialogGoodListFragment.NotifyUpProductNumber {
            override fun notifyUpNumber(number: Int) {
                tv_live_goods_car.text = number.toString()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        liveUtil.resumeLive()
    }

    override fun onPause() {
        super.onPause()
        liveUtil.pauseLive()
    }

    override fun onDestroy() {
        super.onDestroy()
        liveUtil.destoryLive()
        imUtil.outIM()
        if (::liveUtil.isInitialized){
            liveUtil.onDestory()
        }
    }


    /**
     * READY restarts streaming only after the room has opened; IOERROR or DISCONNECTED always call
     * startStreaming, which retries without a guard.
     */
    override fun onStateChanged(state: StreamingState?, extra: Any?) {
        if (state == StreamingState.READY) {
            if (isStartLiveStreaming) {
                startStreaming()
            }
        } else if (state == StreamingState.IOERROR || state == StreamingState.DISCONNECTED) {
            startStreaming()
        }
    }

    /**
     * The timer runnable is scheduled, with no initial delay and a one-second period, only while
     * liveUtil is not yet live, so repeat calls after errors do not stack timers; startLive runs
     * every time.
     */
    private fun startStreaming() {
        if (!liveUtil.isStartLive) {
            liveUtil.pool.scheduleWithFixedDelay(liveUtil.runnable,0,1,TimeUnit.SECONDS)
        }
        liveUtil.startLive()

    }

    override fun onBackPressed() {
        if (!setCloseLive()){

            super.onBackPressed()
        }
    }

    private fun initData() {
    }

    /**
     * Before going live this hides the beauty panel (INVISIBLE keeps its space); after going live
     * it removes the info panel instead.
     */
    override fun showBeautyView() {
        if (!liveUtil.isStartLive){
            constraintLayout_seting_beauty.visibility = View.INVISIBLE
        }else{
            constraintLayout_seting_info.visibility = View.GONE
        }

    }

    /**
     * Reverses showBeautyView by the same live check.
     */
    override fun hintBeautyView() {
        if (!liveUtil.isStartLive){
            constraintLayout_seting_beauty.visibility = View.VISIBLE
        }else{
            constraintLayout_seting_info.visibility = View.VISIBLE
        }

    }

    override fun hintEdtView() {
        layout_edt_msg.visibility = View.GONE
    }

    override fun notifyRedPacket() {

    }

    /***
     * 设置卡片信息
     */
    private fun setCardInfo(data: CardInfoBean.CardInfo?) {
        // A null card is ignored, which leaves mCardInfo uninitialized and blocks later edits.
        if (data == null) {
            return
        }
        mCardInfo = data
        CardInfoUtils.initCardInfo(this, view_card_control, data)
        CardInfoUtils.setSite(view_card_drager, data.site)
        ll_card_info.setOnClickListener(this)
    }
    override fun onFail(item: Int, result: String) {

    }

    /**
     * Tag zero checks LIVE_OK_CODE; the mute, notice and manager tags use Code_New_OK; tags one,
     * seven and twelve check no code.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO){
            // On a successful close it sets the result, opens the history screen with an empty
            // punish string, and finishes.
            val bean : LiveClikBean = gson.fromJson(result,LiveClikBean::class.java)
            if (bean.code == LIVE_OK_CODE){
                ToastCommonUtils.showCommonToast(this,"关闭成功")
                setResult(Int_OK)
                LiveHistoryInfoActivity.start(this,streamId,"")
                finish()
            }else{
                ToastCommonUtils.showCommonToast(this,bean.message)
            }
        } else if (item == Int_ONE){
            shareBean = gson.fromJson(result,LiveShareBean.MainData::class.java)
        }else if (item == Int_TWO){
            val bean : CreateLivePushBean.MainData = gson.fromJson(result,CreateLivePushBean.MainData::class.java)
            // Panels end up with the live info and settings shown and the beauty and preview-top
            // panels gone.
            if (bean.code == LIVE_OK_CODE) {
                pushServer = bean.data.push_server
                tv_live_goods_car.text = bean.data.count_product.toString()
                constraintLayout_live_info.visibility = View.VISIBLE
                constraintLayout_seting_beauty.visibility = View.VISIBLE
                constraintLayout_seting_info.visibility = View.VISIBLE
                constraintLayout_seting_beauty.visibility = View.GONE
                constraintLayout_preview_top.visibility = View.GONE
                // startStreaming runs only on the first successful open, so a repeated open reply
                // does not reschedule it.
                if (!isStartLiveStreaming) {
                    isStartLiveStreaming=true
                    startStreaming()
                }
                imUtil.initTxImWithGroup(this, bean.data.group_id,strUtils)
                isStartLiveStreaming=true
                // A null gift_info hides the rank area but keeps its space; otherwise the rank and
                // counts are shown.
                if (bean.data.gift_info == null){
                    ll_live_rank.visibility = View.INVISIBLE
                }else{
                    ll_live_rank.visibility = View.VISIBLE
                    setActivityRank(bean.data.gift_info.rank,bean.data.gift_info.sun_count,bean.data.gift_info.star_count)
                }

            }
            // Runs whatever the reply code, so share info is prefetched after every open attempt.
            getShareInfo()
        } else if (item == Int_THREE){
            val bean : MessageResultBean.MainData = gson.fromJson(result,MessageResultBean.MainData::class.java)
            if (bean.code == Code_New_OK){
                // is_cancel "1" removes the id and shows a toast; any other value adds it
                // silently.
                if (bean.data.is_cancel == "1"){
                    liveUtil.noSpeakList.remove(bean.data.to_user_id)
                    ToastCommonUtils.showCommonToast("撤销禁言成功")
                }else{
                    liveUtil.noSpeakList.add(bean.data.to_user_id)
                }
            }
        }else if (item == Int_FOUR){
            val bean : LiveClikBean = gson.fromJson(result,LiveClikBean::class.java)
            if (bean.code == Code_New_OK){
                ToastCommonUtils.showCommonToast(this,bean.data)
            }
        }else if (item == Int_FIVE){
            val bean : LiveManagementUserBean.MainData = gson.fromJson(result,LiveManagementUserBean.MainData::class.java)
            // An empty manager list shows a toast instead of the dialog, and the raw JSON is
            // passed to the dialog.
            if (bean.data.size > Int_ZREO){
                liveUtil.showDilogManagementList(result)
            }else{
                ToastCommonUtils.showCommonToast(this,"暂无管理人员")

            }
        }else if (item == Int_SIX){
            val bean : LiveClikBean = gson.fromJson(result,LiveClikBean::class.java)
            if (bean.code == Code_New_OK){
                ToastCommonUtils.showCommonToast(this,bean.data)
            }
        } else if (item == Int_SEVEN){
            val bean : CardInfoBean.MainData = gson.fromJson(result,CardInfoBean.MainData::class.java)
            setCardInfo(bean.data)
        } else if (item == Int_EIGHT){
            val bean : LiveClikBean = gson.fromJson(result,LiveClikBean::class.java)
            if (bean.code == Code_New_OK){
                ToastCommonUtils.showCommonToast(this,bean.data)
            }
        }else if (item == Int_TEN) {
        }else if (item == INT_HTTP_TWELVE){
            // Only a hide request removes the card view; a visible edit leaves the view as it is.
            if (!isEditCardShow) {
                view_card_control.visibility = View.GONE
            }
        }
    }

    override fun cancelSpeaking(username: String,userid : String) {

    }

    override fun outRoom(username: String,userid : String) {


    }

    override fun noSpeaking(username: String,userid : String) {

    }

    override fun couponRush(bean: LiveIMBean.Message) {

    }

    override fun giftNotice(bean: LiveIMBean.Message) {

    }
    override fun editInfoCard(bean: LiveIMBean.Message) {

    }

    /**
     * Each time tick also refreshes the network-status views.
     */
    override fun returnTime(timeStr: String) {
        liveUtil.setNetInfo(false,ll_net_status,img_net_statu,tv_net_before,tv_net_speed)
        tv_live_play_time.text = timeStr
    }

    override fun returnMsgView(bean: LiveIMBean.Data) {
        msgAdapter.addData(bean)
        recyclerView.smoothScrollToPosition(msgAdapter.data.size - Int_ONE)
    }

    override fun returnLikeSee(member_num : Int, praise_count: Int) {
        tv_live_watch_no.text = member_num.toString()+"人观看"
        tv_live_like_no.text = praise_count.toString()+"点赞"
    }

    override fun rankNotice(bean: LiveIMBean.Message) {
        setActivityRank(bean.rank, bean.sun_count, bean.star_count)
    }

    /**
     * Parsed with FastJson, not gson; the message's punish_info is passed to the history screen,
     * and this activity is not finished here.
     */
    override fun liveOver(returninfo: String) {
       val bean :  LiveIMBean.MainData =  FastJsonUtils.toBean(returninfo, LiveIMBean.MainData::class.java)
        LiveHistoryInfoActivity.start(this,streamId,bean.data.message.punish_info)
    }


    /**
     * A rank below 1 or above 100 shows the 100+ text: ranks 0 and 150 both give it, while rank 7
     * shows 7.
     */
    private fun setActivityRank(rank: Int, sunCount: Int, startCount: Int) {

          if (1 > rank || 100 < rank){
              tv_live_player_rank.text = "主播人气榜 \n 第100+名"
          }else{
              tv_live_player_rank.text = "主播人气榜 \n 第${rank}名"
          }
          tv_live_sun_star.text = "太阳：${sunCount} \n星星：$startCount"

    }


    companion object : ConstantStringValue{
        /**
         * Packs the three extras that initView reads back under the same keys.
         */
        fun start(context: Context, streamId : String, pushServer: Int, pushUrl : String){
            val intent = Intent(context,PushLiveActivity::class.java)
            val bundle = Bundle()
            bundle.putString(PushLiveActivity.STR_STREAMID,streamId)
            bundle.putString(PushLiveActivity.STR_STREAM_PUBLISH_URL,pushUrl)
            bundle.putInt(PushLiveActivity.STR_PUSH_SERVER,pushServer)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
