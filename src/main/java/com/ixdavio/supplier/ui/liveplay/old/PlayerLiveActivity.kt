/*
 * Plays a live room for a viewer. The stream id from the launching intent drives HTTP requests
 * through the presenter, and every reply returns to onMsgResult, which branches on the request
 * code passed with it. The room-info reply fills liveData and then sets up the player, message
 * list, IM group and helper modules, so many other handlers depend on that reply having arrived
 * first. IM events (speaking bans, like counts, rank, coupons, red packets, info card) arrive
 * through the TXMessageListener callbacks, and user taps go through onClick. Follow state is also
 * kept in step with other screens through EventBus events, registered in onCreate and unregistered
 * in onDestroy.
 */
package com.ixdavio.supplier.ui.liveplay.old

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.PersistableBundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.pili.pldroid.player.AVOptions
import com.pili.pldroid.player.PLOnCompletionListener
import com.pili.pldroid.player.PLOnErrorListener
import com.pili.pldroid.player.PLOnInfoListener
import com.pili.pldroid.player.PLOnPreparedListener
import com.pili.pldroid.player.PLOnVideoSizeChangedListener
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LiveMsgAdpter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.manage.EventBusManager
import com.ixdavio.supplier.model.CardInfoBean
import com.ixdavio.supplier.model.GiftInfoBean
import com.ixdavio.supplier.model.GoodsInfoNewBean
import com.ixdavio.supplier.model.HistoryMagBean
import com.ixdavio.supplier.model.LiveGoodsBean
import com.ixdavio.supplier.model.LiveIMBean
import com.ixdavio.supplier.model.LiveReturnBean
import com.ixdavio.supplier.model.LiveShareBean
import com.ixdavio.supplier.model.UserIntoLiveBean
import com.ixdavio.supplier.model.event.ChangeFollowEvent
import com.ixdavio.supplier.model.event.UISingleEvent
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.dialog.DialogBuyListFragment
import com.ixdavio.supplier.ui.dialog.DialogCouponRushFragment
import com.ixdavio.supplier.ui.dialog.DialogRedPacketFragment
import com.ixdavio.supplier.ui.dialog.DialogSendGiftFragment
import com.ixdavio.supplier.ui.live.utils.CardInfoUtils
import com.ixdavio.supplier.ui.live.utils.LiveHelperUtil
import com.ixdavio.supplier.ui.liveplay.activity.AnchorInfoActivity
import com.ixdavio.supplier.utils.tool.NumberUtils
import com.ixdavio.supplier.utils.tool.StopOtherSoundHelper
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.pupuwindow.GoodSizePopupwindow
import com.ixdavio.supplier.utils.view.pupuwindow.LiveClossSetingDilog
import com.ixdavio.supplier.utils.view.viewutil.GoodsHelper
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.ixdavio.supplier.view.BuyCarCheckView
import com.ixdavio.supplier.view.IReturnHttpListener
import com.ixdavio.supplier.view.TXMessageListener

import java.util.concurrent.ScheduledExecutorService

import kotlinx.android.synthetic.main.activity_player_live.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 直播播放页面
 */
class PlayerLiveActivity : BaseActivity(), PLOnInfoListener,
        PLOnCompletionListener, PLOnVideoSizeChangedListener,
        PLOnErrorListener, IReturnHttpListener, TXMessageListener, PLOnPreparedListener {
    /**
     * Created first in initView. Every request here goes through its doHttp with a request code
     * that onMsgResult later switches on.
     */
    lateinit var mPresenter: APINewPresenter
    /**
     * Room id read from the intent extra; sent with the room-info, share, chat history, goods,
     * cart-notice, follow and like requests.
     */
    var streamId = ""
    /**
     * Group id copied from the room-info reply; used by the cart-notice and like requests, so
     * those carry an empty string if sent before that reply.
     */
    var groupID = ""
    /**
     * Latest like count, set from room info and IM updates and passed to the end-of-live dialog.
     */
    var praise_count = 0
    lateinit var liveUtil: LiveHelperUtil
    /**
     * Assigned only in the room-info branch of onMsgResult; any handler that reads it must run
     * after that reply, since reading an unset lateinit property throws.
     */
    lateinit var liveData: UserIntoLiveBean.Data
    lateinit var mCardInfo: CardInfoBean.CardInfo
    /**
     * Viewer count, kept for the end-of-live dialog.
     */
    var member_num = 0
    lateinit var msgAdapter: LiveMsgAdpter
    var stopSounds: StopOtherSoundHelper? = null
    var redPacketCountDown: ScheduledExecutorService? = null
    var isOpenRedDialog = false   //收到红包通知后，礼物信息返回时是否自动打开红包弹窗

    /**
     * Raised once the activity state is saved and cleared in onResume; liveOver checks it because
     * showing a dialog fragment after the state is saved throws.
     */
    var isOnSaveInstanceState = false

    var stringUtils = StringUtils()
    var goodsHelper = GoodsHelper()
    var imUtil = TXIMUtil()
    /**
     * Likes tapped since the last report. The first tap schedules a report through hander, which
     * sends this count and resets it to 0.
     */
    var dowmLikeItem = 0
    /**
     * Latest gift-info reply, from either the tap request or the refresh request; the red-packet
     * button reads luck_count and msg2 from it.
     */
    var giftInfoBean: GiftInfoBean.MainData? = null
    /**
     * Share info from the plain share request, used by the share button, which does nothing while
     * this is still null.
     */
    var shareBean: LiveShareBean.MainData? = null
    /**
     * Share info from the second share request, the one sent with the activity flag.
     */
    var giftShareBean: LiveShareBean.MainData? = null
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_player_live
    }

    /**
     * Tracks which page of the horizontal scroller is showing: true after snapping to the right
     * page, false after snapping back to the left.
     */
    var isWidgetVisible: Boolean = false
    var redCountDown = 9
    var userAnchorID = ""  //直播间用户ID
    var liveUserName = ""
    var liveUserHead = ""

    /**
     * Brightness is set and EventBus registration happens here; onDestroy unregisters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stringUtils.setingScreenBright(this)
        EventBusManager.register(this)
    }

    /**
     * The presenter must exist before the share and room-info requests below go out, and liveUtil
     * needs streamId, so this order matters.
     */
    override fun initView() {
        mPresenter = APINewPresenter(this, this)
        streamId = intent.extras.getString(PlayerLiveActivity.STR_STREAM_ID)
        if (TextUtils.isEmpty(streamId)) {    //判断直播流数据，不为空加载，为空退出
            finish()
        }
        // liveUtil is built before any reply can reach onMsgResult, because setViewInfo and the
        // click handlers use it.
        liveUtil = LiveHelperUtil(this, supportFragmentManager, streamId)
        // The share requests need no room data, so they are sent before the room info.
        getShareInfo()
        //适配状态栏高度
        adapterAppbar()
        //设置横向滑动
        setHscollView()
        //请求直播信息
        getLiveInfo()
    }

    /**
     * 获取直播信息
     */
    private fun getLiveInfo() {
        // The reply comes back under INT_HTTP_FOURTY, where liveData is parsed and the rest of the
        // screen is built.
        val map = HashMap<String, String>()
        map[STR_STREAMID] = streamId
        mPresenter.doHttp(this, UrlUtil.URL_LV_ROOM_GETLIVEROOMURL, map, INT_HTTP_FOURTY)
    }

    /**
     * 设置直播间数据
     */
    private fun setViewInfo() {
        // Runs once the room-info reply has filled liveData. The message adapter is built before
        // getMsgList is requested, because the history reply appends to it, and the player
        // listeners are attached before the stream path is set.
        ConstantStringValue.liveBuyROOMID = streamId
        setingInfo()//设置信息
        stopSounds = StopOtherSoundHelper(this)
        // The owner id goes to the adapter; the !! throws if the room reply has no owner.
        msgAdapter = LiveMsgAdpter(liveData.owner!!.owner_id, this)
        recyclerView.layoutManager = LinearLayoutManager(this)

        recyclerView.adapter = msgAdapter
        val aVOptions = AVOptions()
        aVOptions.setInteger("log-level", 5)
        mVideoView.setAVOptions(aVOptions)
        mVideoView.setOnPreparedListener(this)
        mVideoView.setOnInfoListener(this)
        mVideoView.setOnCompletionListener(this)
        mVideoView.setOnVideoSizeChangedListener(this)
        mVideoView.setOnErrorListener(this)
        mVideoView.setDisplayAspectRatio(2)
        mVideoView.setVideoPath(liveData.url) //设置视频路径
        // Enters the room's IM group with the group id from the room reply; the !! throws if the
        // reply lacks one.
        imUtil.initTxImWithGroup(this, liveData.group_id!!, strUtils)
        liveUtil.setHttp(mPresenter) //设置网络
        liveUtil.setImReturn(imUtil, this)
        //软键盘设置
        liveUtil.setkeyCard()
        //礼物模块
        liveUtil.initGiftModule(view_gift)
        //点赞动画
        liveUtil.heartLike(iv_live_setting_like, resources, view_diverg)
        // History and gift info are requested only now, when the adapter and liveData exist, since
        // their reply branches use both.
        getMsgList()
        getGiftInfo(false)
        Glide.with(this)
                .load(R.mipmap.ic_for_call)
                .into(img_for_call)
    }

    /**
     * 获取分享信息
     */
    private fun getShareInfo() {
        // Both requests hit the same share endpoint. The plain reply lands in shareBean under
        // INT_HTTP_FOUR, and the one flagged with is_activity = 1 is sent with Int_Eleven.
        val mapInfo = HashMap<String, String>()
        mapInfo[STR_ROOM_ID] = streamId
        mPresenter.doHttp(this, UrlUtil.URL_LV_ROOM_SHARE_LIVE, mapInfo, INT_HTTP_FOUR)

        val map = HashMap<String, String>()
        map[STR_ROOM_ID] = streamId
        map[STR_IS_ACTIVITY] = "1"
        mPresenter.doHttp(this, UrlUtil.URL_LV_ROOM_SHARE_LIVE, map, Int_Eleven)
    }

    /**
     * 获取礼物信息
     */
    private fun getGiftInfo(isClick: Boolean) {
        // The body is empty; only the request code differs. The reply branch then knows whether
        // the user tapped the gift button (INT_TWELVE, opens the send dialog) or the info is only
        // being refreshed (INT_THIRTY, updates the red-packet badge).
        val map = HashMap<String, String>()
        if (isClick) {
            mPresenter.doHttp(this, UrlUtil.URL_LV_GIFT_SEND_INFO, map, INT_TWELVE)
        } else {
            mPresenter.doHttp(this, UrlUtil.URL_LV_GIFT_SEND_INFO, map, INT_THIRTY)
        }
    }

    /**
     * Both overloads raise the flag so liveOver can tell the state has already been saved.
     */
    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)
        isOnSaveInstanceState = true
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        isOnSaveInstanceState = true
    }


    /**
     * Builds the end-of-live dialog from the owner and the last viewer and like counts. The
     * arguments are filled first, and the dialog is dropped without showing if the state has
     * already been saved.
     */
    override fun liveOver(returninfo: String) {
        val dilog = LiveClossSetingDilog()
        var bundle = Bundle()
        bundle.putString(STR_DATA, returninfo)
        bundle.putString(STR_NAME, liveData.owner.user_name)
        bundle.putString(STR_IMAGE, liveData.owner.headimg)
        bundle.putString(STR_MEMBER_NUM, member_num.toString())
        bundle.putString(STR_PRAISE_COUNT, praise_count.toString())
        dilog.arguments = bundle
        if (isOnSaveInstanceState)
            return
        dilog.show(supportFragmentManager, dilog.toString())
    }

    /**
     * Reacts only when the removed user is the current IM user; events about other viewers are
     * ignored.
     */
    override fun outRoom(message: String, userid: String) {
        if (userid == liveUtil.TXIMUserid) {
            liveUtil.showOutRoomDialog(message)
        }
    }

    /**
     * Mutes only the current user: the input bar stops taking clicks and the muted label replaces
     * the speak label. cancelSpeaking reverses the same three changes.
     */
    override fun noSpeaking(username: String, userid: String) {
        if (userid == liveUtil.TXIMUserid) {
            ToastCommonUtils.showLiveRoomToast(username)
            constraintLayout_edt.setClickable(false)
            tv_no_speak.visibility = View.VISIBLE
            tv_speak.visibility = View.GONE
        }
    }

    override fun cancelSpeaking(username: String, userid: String) {
        if (userid == liveUtil.TXIMUserid) {
            ToastCommonUtils.showLiveRoomToast(username)
            constraintLayout_edt.setClickable(true)
            tv_no_speak.visibility = View.GONE
            tv_speak.visibility = View.VISIBLE
        }
    }

    override fun hintEdtView() {
        layout_edt_msg.visibility = View.GONE
    }

    /**
     * Appends one IM message and scrolls to its index, which is size minus one.
     */
    override fun returnMsgView(bean: LiveIMBean.Data) {
        msgAdapter.addData(bean)
        recyclerView.smoothScrollToPosition(msgAdapter.data.size - Int_ONE)
    }

    /**
     * Counts above 10000 are shown in units of ten thousand. For example, see = 25000 gives 25000
     * / 10000.0 = 2.5, which is passed to NumberUtils.getDoubleOne and given a w suffix, while
     * 9800 is shown as is.
     */
    override fun returnLikeSee(see: Int, like: Int) {
        member_num = see
        praise_count = like
        if (see > 10000) {
            tv_live_watch_no.text = "${NumberUtils.getDoubleOne(see.toDouble() / 10000.0)}w人观看"
        } else {
            tv_live_watch_no.text = "${see}人观看"
        }
        if (like > 10000) {
            tv_live_like_no.text = "${NumberUtils.getDoubleOne(like.toDouble() / 10000.0)}w点赞"
        } else {
            tv_live_like_no.text = "${like}点赞"
        }
        // praise_count has just been set to like, so this is the rise since the last stored count.
        // For example, 100 stored and 105 received gives 5, which is above 3 and plays the extra
        // like animation. The stored count is then updated, so the next difference starts from
        // here.
        val iscount = praise_count - liveData.praise_count
        if (iscount > 3)
            liveUtil.setShowLike(view_diverg, 2)
        liveData.praise_count = like
        praise_count = like
    }

    /**
     * Single entry for every presenter reply: item is the request code given to doHttp, and each
     * branch parses result into the bean that request returns. The INT_HTTP_SIX, INT_HTTP_SEVEN
     * and Int_TEN branches do nothing.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO) {
            // Goods list reply: sets the cart badge to the goods count and opens the buy-list
            // dialog with the raw JSON, handing it the presenter.
            val bean = gson.fromJson(result, LiveGoodsBean.MainData::class.java)
            tv_live_goods_car.text = "${bean.data.goods.size}"
            val dilog = DialogBuyListFragment.showDialog(this, streamId, result)
            dilog.setActivityPresenter(mPresenter)
        } else if (item == INT_HTTP_ONE) {
            val bean = gson.fromJson(result, GoodsInfoNewBean.MainData::class.java)
            // Goods detail reply. An existing popup is reopened only if it is not showing. With no
            // window yet, shareDilog runs first and window is then read with !! to attach the cart
            // callback, which sends the add-to-cart notice.
            if (bean.code == Code_New_OK) {
                GoodSizePopupwindow.setType(Int_TWO)
                if (goodsHelper != null && bean != null) {
                    if (goodsHelper.window != null) {
                        if (!goodsHelper.window!!.isShowing) {
                            goodsHelper.shareDilog(this, layout_seting_live_goods_car, bean)
                            goodsHelper.window!!.getBuycarReturn(object : BuyCarCheckView {
                                override fun clikChildCheck() {
                                    getNoticeCar()
                                }
                            })
                        }
                    } else {
                        goodsHelper.shareDilog(this, layout_seting_live_goods_car, bean)
                        goodsHelper.window!!.getBuycarReturn(object : BuyCarCheckView {
                            override fun clikChildCheck() {
                                getNoticeCar()
                            }
                        })
                    }
                }
            }
        } else if (item == Int_TWO) {//关注的回调
            // Follow and unfollow both reply under Int_TWO, so on success this only flips the
            // local flag and redraws the button.
            val bean = gson.fromJson(result, LiveReturnBean::class.java)
            if (bean.code == LIVE_OK_CODE) {
                liveData.is_follow = !liveData.is_follow
                changeFollow(liveData.is_follow)
            } else {
                ToastCommonUtils.showCommonToast(this, "请求失败")
            }
        } else if (item == INT_HTTP_FOUR) {//分享回调  直播间发送用
            shareBean = gson.fromJson(result, LiveShareBean.MainData::class.java)
        } else if (item == Int_FIVE) {
            // Chat history reply. bean is a placeholder entry of type Int_ZREO with an empty
            // message. It is appended after the history, or added alone when the list is empty or
            // the code is not OK.
            val historyArry = gson.fromJson(result, HistoryMagBean.MainData::class.java)
            var bean = LiveIMBean.Data(
                    Int_ZREO,
                    LiveIMBean.Message(),
                    streamId,
                    "")
            if (historyArry.code == LIVE_OK_CODE) {
                if (historyArry.data.size > Int_ZREO) {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            var datalist = ArrayList<LiveIMBean.Data>()
                            for (data in historyArry.data) {
                                // An empty is_anchor marks a non-anchor; otherwise the entry
                                // counts as the anchor only when is_anchor equals Int_ONE as text.
                                if (stringUtils.isEmpty(data.is_anchor)) {
                                    val isdata = LiveIMBean.createNewData(
                                            data.user_id,
                                            data.nickname,
                                            data.headimg,
                                            false,
                                            data.time,
                                            streamId,
                                            data.message
                                    )
                                    datalist.add(isdata)
                                } else {
                                    val isdata = LiveIMBean.createNewData(
                                            data.user_id,
                                            data.nickname,
                                            data.headimg,
                                            Int_ONE.toString().equals(data.is_anchor),
                                            data.time,
                                            streamId,
                                            data.message
                                    )
                                    datalist.add(isdata)
                                }
                            }
                            // The whole batch goes to the adapter in one call, and the list then
                            // scrolls to the last entry.
                            datalist.add(bean)
                            msgAdapter.addData(datalist)
                            recyclerView.smoothScrollToPosition(msgAdapter.data.size - Int_ONE)
                        }
                    })

                } else {
                    msgAdapter.addData(bean)
                    recyclerView.smoothScrollToPosition(msgAdapter.data.size - Int_ONE)
                }
            } else {
                msgAdapter.addData(bean)
                recyclerView.smoothScrollToPosition(msgAdapter.data.size - Int_ONE)
            }

        } else if (item == INT_HTTP_SIX) {
        } else if (item == INT_HTTP_SEVEN) {
        } else if (item == Int_TEN) {

        } else if (item == INT_ELEVEN) {
            giftShareBean = gson.fromJson(result, LiveShareBean.MainData::class.java)
        } else if (item == INT_TWELVE) {
            //点击送礼
            giftInfoBean = gson.fromJson(result, GiftInfoBean.MainData::class.java)
            if (giftInfoBean != null) {
                if (giftInfoBean!!.data.sun_count == 0 && giftInfoBean!!.data.star_count == 0) {
                    ToastCommonUtils.showCommonToast("你已用完了送礼次数")
                } else {
                    DialogSendGiftFragment.showDialog(this, liveData.owner.owner_id.toString(), giftInfoBean!!.data)
                            .setSendGiftListener(object : DialogSendGiftFragment.SendGiftListener {
                                override fun sendGift(luckCount: Int) {
                                    giftInfoBean!!.data.luck_count = luckCount
                                    isShowRedPacket(luckCount)
                                }
                            })
                }
                isShowRedPacket(giftInfoBean!!.data.luck_count)
            }
        } else if (item == INT_THIRTY) {
            //加载礼物信息
            giftInfoBean = gson.fromJson(result, GiftInfoBean.MainData::class.java)
            if (giftInfoBean != null) {
                isShowRedPacket(giftInfoBean!!.data.luck_count)
            }
            if (isOpenRedDialog) {
                view_red_packet.performClick()
                isOpenRedDialog = false
            }
        } else if (item == INT_HTTP_FOURTY) {
            // Room-info reply. liveData is set before setViewInfo, which reads it throughout, and
            // userAnchorID is set before any sent message is checked against the IM user id.
            liveData = gson.fromJson(result, UserIntoLiveBean.MainData::class.java).data
            groupID = liveData.group_id!!
            userAnchorID = liveData.owner!!.owner_id
            groupID = liveData.group_id!!
            setViewInfo()
            // The info card is optional; setCardInfo returns at once when it is null.
            setCardInfo(liveData.info_card)
        }
    }

    /**
     * @param luckyCount
     * 判断所带的红包是否显示
     */
    fun isShowRedPacket(luckyCount: Int) {
        // A gift_rank of -1 hides and disables the red-packet button whatever luckyCount is.
        // Otherwise the button shows, and the count badge appears only for counts above 0.
        if (liveData.gift_rank == -1) {
            view_red_packet.visibility = View.GONE
            view_red_packet.isClickable = false
            return
        } else {
            view_red_packet.visibility = View.VISIBLE
            view_red_packet.isClickable = true
        }
        if (luckyCount > 0) {
            etv_red_packet_num.text = "$luckyCount"
            etv_red_packet_num.visibility = View.VISIBLE
        } else {
            etv_red_packet_num.visibility = View.GONE
        }
    }

    override fun onFail(item: Int, result: String) {
    }

    override fun returnTime(timeStr: String) {
    }

    override fun hintBeautyView() {
    }

    override fun showBeautyView() {
    }

    /**
     * Two codes are handled: -2 shows the waiting layout and reports the error as handled, and -3
     * also shows it but returns false. Any other code returns true with no change.
     */
    override fun onError(ERROR: Int): Boolean {
        var hasHandleError = true
        when (ERROR) {
            -2 -> {
                layout_wait.visibility = View.VISIBLE
            }
            -3 -> {
                layout_wait.visibility = View.VISIBLE
                hasHandleError = false
            }
        }
        return hasHandleError
    }

    override fun onCompletion() {
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
    }

    /**
     * 获取评论列表
     */
    fun getMsgList() {
        // Requests the first page, page 0, of chat history; the reply goes to the Int_FIVE branch.
        val map = HashMap<String, String>()
        map[STR_ROOM_ID] = streamId
        map[PAGE] = Int_ZREO.toString()
        mPresenter.doHttp(this, UrlUtil.URL_LV_ROOM_GET_CHAT_MESSAGE, map, Int_FIVE)
    }

    /**
     * 授权信息
     */
    private fun setCardInfo(cardInfo: CardInfoBean.CardInfo?) {
        // A null card does nothing, and a card whose status_display is not 1 hides the card view.
        // Otherwise the card is kept in mCardInfo, drawn, positioned by its site value, and its
        // container sends clicks to onClick.
        if (cardInfo == null) {
            return
        }
        if (cardInfo.status_display != 1) {
            view_card_control.visibility = View.GONE
            return
        }
        mCardInfo = cardInfo
        CardInfoUtils.initCardInfo(this, view_card_control, cardInfo)
        CardInfoUtils.setSite(view_card_drager, cardInfo.site)
        ll_card_info.setOnClickListener(this)
    }


    /**
     * 将appbar高度设为状态栏高度
     */
    private fun adapterAppbar() {
        // Falls back to 60 px when the platform status_bar_height dimension is not found, that is,
        // when getIdentifier returns 0.
        if (view_appbar != null) {
            var height = 60
            val resourceId =
                    resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                height = resources.getDimensionPixelSize(resourceId)
            }
            val lp = view_appbar.layoutParams
            lp.height = height
            view_appbar.layoutParams = lp
        }
    }


    /**
     * v is taken with !!, so a null view throws; each branch matches one view id from the layout.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_close -> finish()
            R.id.constraintLayout_edt -> {
                layout_edt_msg.visibility = View.VISIBLE
                edt_live.requestFocus()
                strUtils.himeInput(this)

            }
            R.id.iv_live_setting_like -> {
                liveUtil.setShowLike(view_diverg)
                // Only the first tap of a burst schedules a report; later taps only raise
                // dowmLikeItem until the posted report runs and resets it. handleMessage is called
                // directly but only posts, so the report runs after this click returns, and the
                // count it sends includes this tap because the increment below runs first.
                if (dowmLikeItem == 0) {
                    val message = Message()
                    message.what = Int_THREE
                    hander.handleMessage(message)
                }
                dowmLikeItem++
            }
            R.id.iv_close_live -> {
                finish()
            }
            R.id.iv_live_user -> {
                AnchorInfoActivity.start(this, liveData.owner.owner_id, liveData.owner)
            }
            R.id.tv_follow -> {  //关注
                setFollowLiveUser(liveData.is_follow)
            }
            R.id.ll_live_goods_car -> {//商品车列表
                getGoods()
            }
            R.id.view_red_packet -> {
                //领取红包
                if (giftInfoBean!!.data.luck_count > 0) {
                    DialogRedPacketFragment.showDialog(this, giftInfoBean!!.data.luck_count)
                            .setRedPacketListener(PlayerLiveRedPacketListener(this))
                } else {
                    ToastCommonUtils.showCommonToast(giftInfoBean!!.data.msg2)
                }
            }
            R.id.view_share -> {//点击分享
                // Does nothing until the plain share reply has filled shareBean.
                if (shareBean != null) {
                    liveUtil.showShareDialog(v, shareBean!!, true)
                }
            }
            R.id.iv_live_seting_more -> {
                liveUtil.showMorePopuWindow(iv_live_seting_more, "举报")
            }
            R.id.view_gift -> {
                getGiftInfo(true)
            }
            R.id.tv_live_send -> {
                // Blank input is ignored. The text is saved, then sent to the IM group with 1 when
                // the current user is the room owner and 0 otherwise, and added to the local list
                // at once as an entry of type Int_ONE.
                if (!strUtils.isEmpty(edt_live.text.toString())) {
                    liveUtil.saveMessage(edt_live.text.toString(), false)
                    if (userAnchorID == liveUtil.TXIMUserid) {//主播发言
                        imUtil.sendMessageInLive(edt_live.text.toString(), 1)
                    } else {
                        imUtil.sendMessageInLive(edt_live.text.toString(), 0)
                    }

                    var backData = LiveIMBean.Message()
                    backData.headimg = liveUtil.headImage
                    backData.show_message = edt_live.text.toString()
                    backData.nick_name = liveUtil.username
                    backData.user_id = liveUtil.TXIMUserid
                    backData.userIdentity = 1
                    var data = LiveIMBean.Data(
                            Int_ONE,
                            backData,
                            streamId,
                            "")
                    msgAdapter.addData(data)
                    recyclerView.smoothScrollToPosition(msgAdapter.data.size - Int_ONE)
                    // The keyboard is forced closed only if liveUtil reports it shown. The field
                    // is cleared last because the lines above still read its text.
                    if (liveUtil.isShowKeyCard) {
                        strUtils.himeForceInput(this, edt_live)
                    }
                    edt_live.setText("")
                }
            }
        }
    }

    //页面不可见时暂停播放
    override fun onPause() {
        super.onPause()
        mVideoView.pause()
    }

    /**
     * Clears the saved-state flag so the end-of-live dialog can show again, and restarts the
     * playback that onPause paused.
     */
    override fun onResume() {
        super.onResume()
        isOnSaveInstanceState = false
        mVideoView.start()
    }

    override fun onDestroy() {
        // Releases the player, then the helper if it was ever assigned (reading an unset lateinit
        // property throws), the IM session and any red-packet timer, and unregisters from EventBus
        // last.
        if (mVideoView != null) {
            mVideoView.stopPlayback()
        }
        if (this::liveUtil.isInitialized) {
            liveUtil.onDestory()
        }
        imUtil.outIM()
        if (redPacketCountDown != null) {
            redPacketCountDown!!.shutdownNow()
        }
        EventBusManager.unregister(this)
        super.onDestroy()
    }


    //首次点赞后，待本次点击处理完再上报点赞次数
    var hander: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == Int_THREE) {
                post {
                    clikLike()
                    dowmLikeItem = 0
                }
            }
        }
    }

    fun setingInfo() {
        // Fills the header from liveData. Counts above 10000 are shown in ten-thousands as in
        // returnLikeSee; for example, member_num 12000 gives 1.2 passed to getDoubleOne. The like
        // label is set only when the stored count is above Int_ZREO, so a room with no likes keeps
        // the layout's text.
        liveUserName = liveData.owner!!.user_name
        tv_live_user_name.text = liveUserName
        tv_live_goods_car.text = liveData.count_product
        changeFollow(liveData.is_follow)
        member_num = liveData.member_num
        if (liveData.member_num > 10000) {
            tv_live_watch_no.text = "${NumberUtils.getDoubleOne(liveData.member_num / 10000.0)}w人观看"
        } else {
            tv_live_watch_no.text = "${liveData.member_num}人观看"
        }
        if (liveData.praise_count > Int_ZREO) {
            praise_count = liveData.praise_count
            if (praise_count > 10000) {
                tv_live_like_no.text = "${NumberUtils.getDoubleOne(praise_count / 10000.0)}w点赞"
            } else {
                tv_live_like_no.text = "${praise_count}点赞"
            }
        }
        tv_live_id.text = "特抱抱ID：$streamId"
        liveUserHead = liveData.owner!!.headimg
        EasyGlide.loadCircleImage(this, liveUserHead, iv_live_user, R.mipmap.head_default)
        initRankActivity(liveData.gift_rank)
        // A user already muted in this room starts with input disabled, the same state noSpeaking
        // sets.
        if(liveData.is_mute==1){
            constraintLayout_edt.setClickable(false)
            tv_no_speak.visibility=View.VISIBLE
            tv_speak.visibility=View.GONE
        }
    }

    /**
     * @param rank
     * 初始化活动view
     */
    private fun initRankActivity(rank: Int) {
        // A room gift_rank of -1 hides the button whatever rank is passed, so IM rank updates
        // change nothing in such rooms. Otherwise rank -1 hides it, 1 to 100 shows the number, and
        // any other value, such as 0 or 150, shows 100+.
        if (liveData.gift_rank == -1) {
            view_for_call.visibility = View.GONE
            view_for_call.isClickable = false
            return
        }
        if (rank == -1) {
            view_for_call.visibility = View.GONE
            view_for_call.isClickable = false
        } else if (1 <= rank && 100 >= rank) {
            view_for_call.visibility = View.VISIBLE
            etv_popularity_count.text = "$rank"
            view_for_call.isClickable = true
        } else {
            view_for_call.visibility = View.VISIBLE
            etv_popularity_count.text = "100+"
            view_for_call.isClickable = true
        }
    }

    /**
     * @param follow
     * 更改关注状态
     */
    private fun changeFollow(follow: Boolean) {
        // The button stays visible in both states; only its text and background change.
        if (!follow) {
            tv_follow.visibility = View.VISIBLE
            tv_follow.text = "+ 关注"
            tv_follow.setBackgroundResource(R.drawable.bg_play_follow)
        } else {
            tv_follow.visibility = View.VISIBLE
            tv_follow.text = "已关注"
            tv_follow.setBackgroundResource(R.drawable.bg_play_has_follow)
        }
    }

    /**
     * 设置横向滑动
     */
    fun setHscollView() {
        // Both pages are sized to the screen width, so the scroller holds two full screens and
        // snaps between them.
        isWidgetVisible = true
        val metric = DisplayMetrics() //获取屏幕宽度
        windowManager.defaultDisplay.getMetrics(metric)
        val width = metric.widthPixels
        val layoutParams = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT)
        view_hscroll.layoutParams = layoutParams
        cs_setting_info.layoutParams = layoutParams
        hscrollview.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                //松手后按滑动距离吸附到整屏
                if (event.action == MotionEvent.ACTION_UP) {
                    // Snaps to the nearer page on release. With a width of 1080, scrollX 600 is
                    // past 540 and goes to the right page, while scrollX 400 goes back to the
                    // left. Returning true consumes the up event after the snap; other events pass
                    // to the scroller as usual.
                    if (hscrollview.scrollX > width / 2) {
                        hscrollview.smoothScrollTo(width, 0)
                        isWidgetVisible = true
                    } else {
                        hscrollview.smoothScrollTo(0, 0)
                        isWidgetVisible = false
                    }
                    return true
                }
                return false
            }
        })
        // Posted so it runs after layout, when the scroll range is known; the screen opens on the
        // right page.
        hscrollview.post { hscrollview.fullScroll(View.FOCUS_RIGHT) }
        //禁止底部列表滑动事件干扰
        recyclerView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    // While the chat list is touched, the scroller is told not to intercept, so
                    // dragging the list does not move the pages. Returning false still lets the
                    // list handle the event.
                    MotionEvent.ACTION_DOWN -> hscrollview.requestDisallowInterceptTouchEvent(true)
                    MotionEvent.ACTION_MOVE -> hscrollview.requestDisallowInterceptTouchEvent(true)
                }
                return false
            }
        })
    }

    /**
     * 获取购买车信息
     */
    fun getGoods() {
        // The reply arrives under Int_ZREO, which updates the cart badge and opens the buy-list
        // dialog.
        val map = HashMap<String, String>()
        map[STR_ROOM_ID] = streamId
        mPresenter.doHttp(this, UrlUtil.URL_LV_GOODS_PRODUCT_LIVE, map, Int_ZREO)
    }

    /**
     * 添加购买车通知
     */
    fun getNoticeCar() {
        // Sent from the size popup's cart callback with the viewer's name and the room group id,
        // using code Int_SEVEN.
        val map = HashMap<String, String>()
        map[STR_ROOM_ID] = streamId
        map[STR_NICK_NAME] = liveUtil.username
        map[STR_GROUP_ID] = groupID
        mPresenter.doHttp(this, UrlUtil.URL_LV_GOODS_LIVE_PRODUCT_ADD_CAR, map, Int_SEVEN)
    }

    /**
     * 关注
     */
    private fun setFollowLiveUser(follow: Boolean) {
        // Picks follow or unfollow from the current state. Follow sends the anchor id and room id,
        // and unfollow sends only the anchor id. Both reply under Int_TWO, where success flips
        // is_follow.
        if (!follow) {
            val mapFollow = HashMap<String, String>()
            mapFollow[STR_F_USER_ID] = userAnchorID
            mapFollow[STR_LIVE_ROOM_ID] = streamId
            mPresenter.doHttp(this, UrlUtil.URL_LV_RELATIONSHIP_FOLLOW, mapFollow, Int_TWO)
        } else {
            val mapFollow = HashMap<String, String>()
            mapFollow[STR_UF_USER_ID] = userAnchorID
            mPresenter.doHttp(this, UrlUtil.URL_LV_RELATIONSHIP_UNFOLLOW, mapFollow, Int_TWO)
        }
    }

    /**
     * 点赞
     */
    fun clikLike() {
        // Sends dowmLikeItem as the number of taps to report; it is called from the posted handler
        // task before that count is reset.
        val map = HashMap<String, String>()
        map[STR_ROOM_ID] = streamId
        map[STR_ROOM_GROUP_ID] = groupID
        map[STR_PRAISE_COUNT] = dowmLikeItem.toString()
        mPresenter.doHttp(this, UrlUtil.URL_LV_ROOM_PRAISE, map, Int_THREE)
    }


    override fun giftNotice(bean: LiveIMBean.Message) {
    }

    override fun rankNotice(bean: LiveIMBean.Message) {
        // Rank updates from IM reuse initRankActivity with the new rank.
        initRankActivity(bean.rank)
    }

    override fun couponRush(message: LiveIMBean.Message) {
        // Only messages with send_type 0 open the coupon dialog; others are ignored.
        if (message.send_type == 0) {
            DialogCouponRushFragment.showDialog(this, message)
        }
    }

    override fun editInfoCard(message: LiveIMBean.Message) {
        // Uses the same display rule as setCardInfo: any status_display other than 1 hides the
        // card; otherwise only its position is updated.
        if (message.status_display != 1) {
            view_card_control.visibility = View.GONE
            return
        }
        CardInfoUtils.setSite(view_card_drager, message.site)
    }

    override fun onInfo(type: Int, extra: Int) {
    }

    /**
     * 红包通知
     */
    override fun notifyRedPacket() {
        // Marks the dialog to open and refreshes gift info; the INT_THIRTY reply then clicks the
        // red-packet button and clears the flag.
        isOpenRedDialog = true
        getGiftInfo(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUISingleEvent(event: UISingleEvent) {
        // Finishes only when the event names this class by its simple name.
        if (event.className == javaClass.simpleName)
            finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUISingleEvent(event: ChangeFollowEvent) {
        // A follow change made on another screen updates the local flag and button directly, with
        // no request.
        liveData.is_follow = event.follow
        changeFollow(event.follow)
    }

    override fun onPrepared(p0: Int) {
    }

    companion object {
        /**
         * start puts the stream id under this key, and initView reads it back under the same key.
         */
        const val STR_STREAM_ID = "stream_id"
        fun start(context: Context, streamId: String) {
            val intent = Intent(context, PlayerLiveActivity::class.java)
            intent.putExtra(STR_STREAM_ID, streamId)
            context.startActivity(intent)
        }
    }
}
