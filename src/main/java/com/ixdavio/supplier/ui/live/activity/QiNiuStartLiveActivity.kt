/*
 * Runs the broadcaster's live-streaming screen: it sets up a Qiniu push preview from the intent's
 * publish URL, hands the pusher, presenter and IM helper to LiveHelperUtil, and loads the room's
 * info card. Tapping the start button sends an open-room request, and a successful response
 * reveals the live panels, joins the IM group and starts streaming. Every HTTP response returns
 * through onMsgResult, where an integer request code picks the branch, while IM events arrive
 * through the TXMessageListener callbacks that update the chat list, counters and rank.
 * onStateChanged restarts streaming after an I/O error or a disconnect, and leaving while live
 * goes through a confirm dialog.
 */
package com.ixdavio.supplier.ui.live.activity

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qiniu.pili.droid.streaming.StreamingState
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LiveMsgAdpter
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.KeyValue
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
import com.ixdavio.supplier.ui.live.utils.QiNiuPushUtil
import com.ixdavio.supplier.utils.tool.StopOtherSoundHelper
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.pupuwindow.DialogGoodListFragment
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnHttpListener
import com.ixdavio.supplier.view.TXMessageListener

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.android.synthetic.main.activity_qiniu_live.*

/**
 * 直播
 * **/
class QiNiuStartLiveActivity : BaseActivity(), StreamingStateChangedListener, IReturnHttpListener, TXMessageListener {
    lateinit var liveUtil: LiveHelperUtil
    lateinit var qiNiuPushUtil: QiNiuPushUtil
    lateinit var mPresenter: APINewPresenter
    // Becomes true after the first successful open-room response. Once it is set, a READY state
    // restarts streaming and a repeated open-room success does not call startStreaming again.
    var isStartLiveStreaming: Boolean = false
    // Room id taken from the intent. It is sent as the room id with every request this class
    // builds and is shown in the header.
    var streamId: String = ""
    var imUtil = TXIMUtil()
    // Set only by setCardInfo when a non-null card arrives. postEditCardInfo reads it, so reading
    // it before any card has loaded would throw.
    lateinit var mCardInfo: CardInfoBean.CardInfo

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_qiniu_live

    }

    lateinit var soundHelper: StopOtherSoundHelper
    override fun initView() {
        strUtils.setingScreenBright(this)
        // The intent must carry this extra, because a null value cannot be assigned to the
        // non-null String property.
        streamId = intent.getStringExtra(STR_STREAMID)

        // The presenter is created before liveUtil.setHttp receives it. Results of its requests
        // come back to this activity's onMsgResult.
        mPresenter = APINewPresenter(this, this)
        soundHelper = StopOtherSoundHelper(this)
        qiNiuPushUtil = QiNiuPushUtil()
        // The pusher is configured with the preview view and publish URL before
        // liveUtil.setLiveStart receives it, and this activity is registered for its state
        // changes.
        qiNiuPushUtil.setStartLive(this, qiniu_push_view, intent.getStringExtra(STR_STREAM_PUBLISH_URL))
        qiNiuPushUtil.setStateChangeListener(this)

        liveUtil = LiveHelperUtil(this, supportFragmentManager, streamId)
        liveUtil.setLiveStart(ConstansTypeValue.TBB_PUSH_QINIU, qiNiuPushUtil, null)
        liveUtil.setkeyCard()
        liveUtil.setHttp(mPresenter)

        liveUtil.setImReturn(imUtil, this)
        liveUtil.initGiftModule(view_gift)
        tv_live_user_name.text = liveUtil.username
        tv_live_id.text = "特抱抱ID:" + streamId
        EasyGlide.loadCircleImage(this, UserInfoHelper.instance().headImage, iv_live_user, R.mipmap.head_default)
        msgAdapter = LiveMsgAdpter(liveUtil.TXIMUserid, this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = msgAdapter
        getInfoCard()
        msgAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val item = adapter.getItem(position) as LiveIMBean.Data
                // Only items of type Int_ONE written by someone other than the local user open the
                // mute flow. The header item added below and the user's own sent messages carry a
                // different type or the user's own id, so clicks on them do nothing.
                if (item.itemType == Int_ONE && item.message.user_id != liveUtil.TXIMUserid) {
                    dealMessageClick(item)
                }
            }

        })
        // Seeds the list with one Int_ZREO-type item that holds an empty message, so the first
        // chat row the adapter receives is of a different type from ordinary messages.
        val message = LiveIMBean.Message()
        val data = LiveIMBean.Data(Int_ZREO, message, streamId, "")
        msgAdapter.addData(data)
        initData()
        // Resets the viewer and like labels to zero ("0人观看", "0点赞") until real counts arrive.
        returnLikeSee(0, 0)
    }

    private fun getInfoCard() {
        val params = HashMap<String, String>()
        params[STR_ROOM_ID] = streamId
        // The card-info response arrives as Int_SEVEN and is passed to setCardInfo.
        mPresenter.doHttp(this, UrlUtil.URL_LV_INFO_CARD_INFO_CARD, params, Int_SEVEN)
    }

    private fun initData() {}


    lateinit var msgAdapter: LiveMsgAdpter


    // Toggles muting for a chat sender. If the sender's id is already in noSpeakList, it asks
    // liveUtil to cancel the mute and stops. Otherwise it builds a mute request with is_cancel "0"
    // and shows a confirmation dialog. An Int_THREE response then adds the id to the list, or
    // removes it when is_cancel is "1".
    private fun dealMessageClick(bean: LiveIMBean.Data) {
        var noSpeak = liveUtil.noSpeakList.any {
            it == bean.message.user_id
        }
        noSpeak.apply {
            if (this) {
                liveUtil.cancelNoSpeak(bean.message.user_id)
                return
            }
        }
        val hashMap = HashMap<String, String>()
        hashMap[STR_TO_USER_ID] = bean.message.user_id
        hashMap[STR_ROOM_ID] = streamId
        hashMap[STR_IS_CANCEL] = "0"
        liveUtil.DilogTostLive(Int_ONE, streamId, "确认禁言${bean.message.nick_name}", "确认后用户本场直播不能发言", hashMap)
    }

    // Stays null until an Int_ONE response arrives. A failed request leaves it null because onFail
    // does nothing, so the next share tap requests it again.
    var shareBean: LiveShareBean.MainData? = null

    private fun getShareInfo() {
        val params = HashMap<String, String>()
        params[STR_ROOM_ID] = streamId
        // The response is handled under Int_ONE and only stores shareBean. The dialog is not
        // opened from here.
        mPresenter.doHttp(this, UrlUtil.URL_LV_ROOM_SHARE_LIVE, params, Int_ONE)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_live_seting_close -> {
                finish()
            }
            R.id.tv_chat_input -> {
                layout_edt_msg.visibility = View.VISIBLE
                edt_live.requestFocus()
                strUtils.himeInput(this)
            }
            R.id.iv_live_seting_over -> {
                setCloseLive()
            }
            R.id.tv_send_btn -> {


                if (strUtils.isEmpty(edt_live.text.toString())) {



                } else {
                    // The text is saved through liveUtil and sent to the IM group. A local copy is
                    // appended with the user's own id, so it shows at once and item clicks ignore
                    // it.
                    liveUtil.saveMessage(edt_live.text.toString(), true)
                    imUtil.sendMessageInLive(edt_live.text.toString(), 1)
                    val msg = LiveIMBean.Message()
                    msg.headimg = liveUtil.headImage
                    msg.show_message = edt_live.text.toString()
                    msg.nick_name = liveUtil.username
                    msg.userIdentity = 1
                    msg.user_id = liveUtil.TXIMUserid
                    val data = LiveIMBean.Data(Int_ONE, msg, streamId, "")
                    msgAdapter.addData(data)
                    // Scrolls to the last index, size - 1. For example, with 5 items it scrolls to
                    // position 4.
                    recyclerView.smoothScrollToPosition(msgAdapter.data.size - Int_ONE)
                    if (liveUtil.isShowKeyCard) strUtils.himeForceInput(this, edt_live)

                    edt_live.setText("")
                }


            }
            R.id.tv_live_share -> {
                // The first tap only fetches share info, and the dialog opens on a later tap once
                // shareBean is filled. The open-room success path also prefetches it.
                if (shareBean == null) {
                    getShareInfo()
                } else {
                    liveUtil.showShareDialog(v, shareBean!!, true)
                }
            }
            R.id.iv_live_seting_change_camera -> {
                //切换摄像头
                if (this::qiNiuPushUtil.isInitialized) {
                    qiNiuPushUtil.viewSwitchCamera(this)
                }

            }
            R.id.iv_live_seting_more -> {
                liveUtil.showSettingDilog(v, tv_live_seting_hd, imUtil.goupID)
            }
            R.id.tv_live_seting_hd -> {
                liveUtil.showDefinitionDialog(v, tv_live_seting_hd)
            }
            R.id.ll_car -> {
                startCar()
            }
            R.id.tv_live_seting_beaty -> {
                liveUtil.setBeautySeting(1)
            }
            R.id.tv_seting_start_live -> {
                //请求开播
                val params = HashMap<String, String>()
                params[STR_ROOM_ID] = streamId
                // The response is handled as Int_TWO in onMsgResult, which reveals the live UI and
                // starts streaming.
                mPresenter.doHttp(this, UrlUtil.URL_LV_ROOM_OPEN_ROOM, params, Int_TWO)
            }
            R.id.iv_seting_mirror -> {
                //镜像
                if (this::liveUtil.isInitialized) {
                    liveUtil.setMirror()
                }
            }
            R.id.ll_card_info -> {
                // The dialog offers two paths. Delete asks for confirmation and then posts the
                // card with display "0". Move puts view_card_control into edit mode, which
                // img_card_close leaves without saving and tv_card_complete leaves while posting
                // the new position with display "1".
                DialogCardInfoMoveFragment.showDialog(this).setDialogClickListener(object : DialogCardInfoMoveFragment.DialogClickListener {
                    override fun deleteInfoCard() {
                        val noMoveDialog = CustomBaseDialog(this@QiNiuStartLiveActivity)
                        noMoveDialog.setContent("确认删除信息卡吗")
                        noMoveDialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener {
                            override fun setYesOnclick() {
                                postEditCardInfo(false)
                                noMoveDialog.dismiss()
                            }

                            override fun setNoOnclick() {
                                noMoveDialog.dismiss()
                            }
                        })
                        noMoveDialog.show()
                    }

                    override fun moveInfoCard() {
                        CardInfoUtils.editCardMore(view_card_control, true)

                    }
                })

            }
            R.id.img_card_close -> {
                CardInfoUtils.editCardMore(view_card_control, false)
            }
            R.id.tv_card_complete -> {
                CardInfoUtils.editCardMore(view_card_control, false)
                postEditCardInfo(true)
            }
        }
    }

    // Remembers which kind of edit was last posted. When the INT_HTTP_TWELVE response arrives, the
    // card view is hidden only if that edit was a delete (false).
    var isEditCardShow = true
    // Requires mCardInfo to be set. The site is read from view_card_drager, the same view that
    // setCardInfo positions from cardInfo.site, so a completed move sends the dragged position.
    private fun postEditCardInfo(isShow: Boolean) {
        isEditCardShow = isShow
        val params = HashMap<String, String>()
        params[STR_INFO_CARD_ID] = mCardInfo.info_card_id
        params[STR_ROOM_ID] = streamId
        params[STR_GROUP_ID] = imUtil.goupID
        params[STR_SITE] = CardInfoUtils.getSite(view_card_drager)
        params[STR_ROOM_ID] = streamId
        when {
            isShow -> params[STR_STATUS_DISPLAY] = "1"
            else -> params[STR_STATUS_DISPLAY] = "0"
        }
        // The response is handled under INT_HTTP_TWELVE and only decides whether to hide the card
        // view.
        mPresenter.doHttp(this, UrlUtil.URL_LV_INFO_CARD_EDIT, params, INT_HTTP_TWELVE)
    }


    /**
     * 关闭直播间
     */
    private fun setCloseLive(): Boolean {
        // Returns true only while liveUtil reports the live as started, after showing a close
        // confirmation that carries the stream id. onBackPressed relies on this return value to
        // decide whether to consume the back press. The close result is handled as Int_ZREO in
        // onMsgResult.
        if (liveUtil.isStartLive) {
            val httpHashMap1 = HashMap<String, String>()
            httpHashMap1[STR_STREAMID] = streamId
            liveUtil.DilogTostLive(Int_ZREO, streamId, "温馨提示", "确认关闭直播吗", httpHashMap1)
            return true
        } else
            return false
    }

    private fun startCar() {
        // Registers a callback that writes the product count reported by the goods dialog into the
        // cart badge.
        liveUtil.showGoodListDialog().setNotifyUpProductNumber(object : DialogGoodListFragment.NotifyUpProductNumber {
            override fun notifyUpNumber(number: Int) {
                tv_live_goods_car.text = number.toString()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The streaming manager is nullable, so resume and pause are skipped when none exists.
        qiNiuPushUtil.mMediaStreamingManager?.resume()
    }

    override fun onPause() {
        super.onPause()
        qiNiuPushUtil.mMediaStreamingManager?.pause()
    }

    // Releases resources in order: the streaming manager is destroyed first, then the IM session
    // is left, then liveUtil cleans up, and super runs last. The isInitialized checks prevent an
    // exception from reading a lateinit property that was never assigned.
    override fun onDestroy() {
        if (this::qiNiuPushUtil.isInitialized) {
            qiNiuPushUtil.mMediaStreamingManager?.destroy()
        }
        imUtil.outIM()
        if (this::liveUtil.isInitialized) {
            liveUtil.onDestory()
        }
        super.onDestroy()
    }

    override fun onStateChanged(state: StreamingState?, p1: Any?) {
        // When the state is READY, streaming starts only if the open-room request has already
        // succeeded, so a READY state during the preview does not start a broadcast. IOERROR and
        // DISCONNECTED restart streaming unconditionally.
        if (state == StreamingState.READY) {
            if (isStartLiveStreaming) {
                startStreaming()
            }
        } else if (state == StreamingState.IOERROR
                || state == StreamingState.DISCONNECTED) {
            startStreaming()
        }
    }


    // Set once by compareAndSet and never reset, so the one-second timer keeps running for the
    // rest of the activity's lifetime.
    private val isLiveTimerScheduled = AtomicBoolean(false)

    // The live timer is scheduled only once per activity, so a reconnect does not add a second
    // one-second timer. The streaming manager's startStreaming runs on a new
    // thread, and only after it returns are setStartLive(true) and the mirror setting applied.
    fun startStreaming() {
        if (isLiveTimerScheduled.compareAndSet(false, true)) {
            liveUtil.pool.scheduleWithFixedDelay(liveUtil.runnable, 0, 1, TimeUnit.SECONDS)
        }

        Thread(Runnable {
            kotlin.run {
                if (qiNiuPushUtil.mMediaStreamingManager != null) {
                    qiNiuPushUtil.mMediaStreamingManager!!.startStreaming()
                    liveUtil.isStartLive = true
                    liveUtil.setMirror()
                }
            }
        }).start()

    }

    // While live, back opens the close confirmation instead of leaving the screen. Otherwise the
    // default back behaviour runs.
    override fun onBackPressed() {
        if (!setCloseLive()) {
            super.onBackPressed()
        }

    }

    override fun isScreenTopTransparent(): Boolean {
        return true
    }

    // Before going live, this hides the beauty setup panel with INVISIBLE, which keeps its layout
    // space. After going live, it removes the info panel with GONE. hintBeautyView makes the same
    // panel visible again.
    override fun showBeautyView() {
        if (!liveUtil.isStartLive) {
            constraintLayout_seting_beauty.visibility = View.INVISIBLE
        } else {
            constraintLayout_seting_info.visibility = View.GONE
        }


    }

    override fun hintBeautyView() {
        if (!liveUtil.isStartLive) {
            constraintLayout_seting_beauty.visibility = View.VISIBLE
        } else {
            constraintLayout_seting_info.visibility = View.VISIBLE
        }

    }

    override fun hintEdtView() {
        layout_edt_msg.visibility = View.GONE
    }

    // A null card returns early, so mCardInfo stays unset and the card click listener is never
    // attached. Without that listener, the card dialog cannot be opened.
    private fun setCardInfo(cardInfo: CardInfoBean.CardInfo?) {
        if (cardInfo == null) {
            return
        }
        mCardInfo = cardInfo
        CardInfoUtils.initCardInfo(this, view_card_control, cardInfo)
        CardInfoUtils.setSite(view_card_drager, cardInfo.site)
        ll_card_info.setOnClickListener(this)
    }

    override fun liveOver(returninfo: String) {

    }

    override fun rankNotice(bean: LiveIMBean.Message) {
        // Rank, sun and star counts from the IM message go through the same formatter that the
        // open-room response uses.
        setActivityRank(bean.rank, bean.sun_count, bean.star_count)
    }

    override fun cancelSpeaking(username: String, userid: String) {

    }

    override fun notifyRedPacket() {

    }

    override fun giftNotice(bean: LiveIMBean.Message) {

    }

    override fun couponRush(bean: LiveIMBean.Message) {

    }

    override fun editInfoCard(bean: LiveIMBean.Message) {

    }

    // Each request code selects one response type. Int_ZREO is the close result, Int_ONE share
    // info, Int_TWO open room, Int_THREE the mute toggle, Int_FOUR, Int_SIX and Int_EIGHT toast
    // messages, Int_FIVE the management list, Int_SEVEN the info card, and INT_HTTP_TWELVE the
    // card edit.
    override fun onMsgResult(item: Int, result: String) {
        when {
            item == Int_ZREO -> {
                var bean = gson.fromJson(result, LiveClikBean::class.java)
                // On success, the screen sets result Int_OK and finishes. Otherwise it shows the
                // server's message and stays open.
                if (bean.code == LIVE_OK_CODE) {
                    ToastCommonUtils.showCommonToast(this, "关闭成功")
                    setResult(Int_OK)
                    finish()
                } else {
                    ToastCommonUtils.showCommonToast(this, bean.message)
                }
            }
            item == Int_ONE -> {
                shareBean = gson.fromJson(result, LiveShareBean.MainData::class.java)
            }
            item == Int_TWO -> {
                //开播成功
                //分辨率调整
                var bean1 = gson.fromJson(result, CreateLivePushBean.MainData::class.java)
                // Only a successful open-room response shows the live panels, starts streaming and
                // joins the IM group with the returned group_id. Screen quality and the share
                // fetch below run whatever the code is.
                if (bean1.code == LIVE_OK_CODE) {
                    tv_live_goods_car.text = bean1.data.count_product.toString()
                    constraintLayout_live_info.visibility = View.VISIBLE
                    constraintLayout_seting_beauty.visibility = View.VISIBLE
                    constraintLayout_seting_info.visibility = View.VISIBLE
                    constraintLayout_seting_beauty.visibility = View.GONE
                    constraintLayout_preview_top.visibility = View.GONE
                    if (isStartLiveStreaming) {
                    } else {

                        isStartLiveStreaming = true
                        startStreaming()
                    }
                    //IM
                    imUtil.initTxImWithGroup(this, bean1.data.group_id, strUtils)
                    isStartLiveStreaming = true
                    // With no gift_info, the rank area is made INVISIBLE. Otherwise the returned
                    // rank, sun and star counts are shown.
                    if (bean1.data.gift_info == null) {
                        ll_live_rank.visibility = View.INVISIBLE
                    } else {
                        ll_live_rank.visibility = View.VISIBLE
                        setActivityRank(bean1.data.gift_info.rank, bean1.data.gift_info.sun_count, bean1.data.gift_info.star_count)
                    }
                }

                liveUtil.setScreenQuality(KeyValue.imageQuality, tv_live_seting_hd)
                getShareInfo()
            }
            item == Int_THREE -> {
                var bean = gson.fromJson(result, MessageResultBean.MainData::class.java)
                // Success here is checked against Code_New_OK rather than LIVE_OK_CODE. The local
                // noSpeakList is changed only on success, which keeps dealMessageClick's toggle in
                // step with the server.
                if (bean.code == Code_New_OK) {
                    //改变本地list
                    if (bean.data.is_cancel == "1") {
                        liveUtil.noSpeakList.remove(bean.data.to_user_id)
                        ToastCommonUtils.showCommonToast("撤销禁言成功")
                    } else {
                        liveUtil.noSpeakList.add(bean.data.to_user_id)
                    }
                }

            }
            item == Int_FOUR -> {
                var bean = gson.fromJson(result, LiveClikBean::class.java)
                if (bean.code == Code_New_OK) {
                    ToastCommonUtils.showCommonToast(this, bean.data)
                }
            }
            item == Int_FIVE -> {
                var bean = gson.fromJson(result, LiveManagementUserBean.MainData::class.java)
                // An empty list shows "暂无管理人员". A non-empty one passes the raw JSON string, not
                // the parsed bean, to the dialog.
                if (bean.data.size > Int_ZREO) {
                    liveUtil.showDilogManagementList(result)
                } else {
                    ToastCommonUtils.showCommonToast(this, "暂无管理人员")
                }
            }
            item == Int_SIX -> {
                var bean = gson.fromJson(result, LiveClikBean::class.java)
                if (bean.code == Code_New_OK) {
                    ToastCommonUtils.showCommonToast(this, bean.data)
                }
            }
            item == Int_SEVEN -> {
                var bean = gson.fromJson(result, CardInfoBean.MainData::class.java)
                setCardInfo(bean.data)
            }
            item == Int_EIGHT -> {
                var bean = gson.fromJson(result, LiveClikBean::class.java)
                if (bean.code == Code_New_OK) {
                    ToastCommonUtils.showCommonToast(this, bean.data)
                }
            }
            item == Int_TEN -> {
            }
            item == INT_HTTP_TWELVE -> {
                if (isEditCardShow == false) {
                    view_card_control.visibility = View.GONE
                }
            }
        }

    }

    // Ranks from 1 to 100 are shown as they are, and anything below 1 or above 100 shows "100+".
    // For example, a rank of 37 shows 第37名, while 0 and 101 both show 第100+名.
    private fun setActivityRank(mRank: Int, mSun_count: Int, mStar_count: Int) {
        //发星星
        when {
            1 > mRank || 100 < mRank -> tv_live_player_rank.text = "主播人气榜 \n 第100+名"
            else -> tv_live_player_rank.text = "主播人气榜 \n 第" + mRank + "名"
        }
        tv_live_sun_star.text = "太阳：" + mSun_count + " \n星星：" + mStar_count
    }

    // Failures are ignored for every request code, so the UI keeps its previous state.
    override fun onFail(item: Int, result: String) {
    }

    // Writes the elapsed-time text it receives into the play-time label.
    override fun returnTime(timeStr: String) {
        tv_live_play_time.text = timeStr
    }

    // Appends each incoming chat item and scrolls to the newest one.
    override fun returnMsgView(bean: LiveIMBean.Data) {
        msgAdapter.addData(bean)
        recyclerView.smoothScrollToPosition(msgAdapter.data.size - Int_ONE)
    }

    override fun noSpeaking(username: String, userid: String) {

    }

    // The counts are formatted as "N人观看" and "N点赞". initView calls this with 0 and 0 to set the
    // starting text.
    override fun returnLikeSee(memberNum: Int, praiseCount: Int) {
        tv_live_watch_no.text = "" + memberNum + "人观看"
        tv_live_like_no.text = "" + praiseCount + "点赞"
    }

    override fun outRoom(username: String, userid: String) {

    }
}
