/*
 * Runs one page of a list of live rooms: it plays the room's stream, joins its IM group and shows
 * chat, viewer and like counts, follow state, gifts, red packets, goods and an info card. Room
 * data arrives either in the "liveData" argument, for the first page, or through loadLiveRoomInfo,
 * whose response reaches onMsgResult and is handed to loadIMMsgShareGift. loadIMMsgShareGift
 * starts the player, fills the header through setingInfo, builds the chat adapter and
 * LiveHelperUtil, and fires the history, share and gift requests; each request carries a code that
 * onMsgResult branches on. Player events in onPlayEvent then take over: the first frame hides the
 * blurred cover and starts the follow-tip countdown and the once-a-day follow dialog timer, and
 * onInvisible stops playback and cancels both. IM callbacks update chat, counts, mute state, rank
 * and red packets, and EventBus events close the page or sync the follow button.
 */
package com.ixdavio.supplier.ui.liveplay.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.fenteno.easyglide.EasyGlide
import com.fenteno.easyglide.transformation.BlurTransformation
import com.fenteno.easytext.widget.EasyTextView
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LiveMsgAdpter
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.manage.EventBusManager
import com.ixdavio.supplier.model.CardInfoBean
import com.ixdavio.supplier.model.DialogCareLive
import com.ixdavio.supplier.model.GiftInfoBean
import com.ixdavio.supplier.model.GoodsInfoNewBean
import com.ixdavio.supplier.model.HistoryMagBean
import com.ixdavio.supplier.model.LiveGoodsBean
import com.ixdavio.supplier.model.LiveIMBean
import com.ixdavio.supplier.model.LiveReturnBean
import com.ixdavio.supplier.model.LiveShareBean
import com.ixdavio.supplier.model.PlayLiveListBean
import com.ixdavio.supplier.model.UserIntoLiveBean
import com.ixdavio.supplier.model.event.ChangeFollowEvent
import com.ixdavio.supplier.model.event.UISingleEvent
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.dialog.DialogBuyListFragment
import com.ixdavio.supplier.ui.dialog.DialogCareLiveFragment
import com.ixdavio.supplier.ui.dialog.DialogCouponRushFragment
import com.ixdavio.supplier.ui.dialog.DialogRedPacketFragment
import com.ixdavio.supplier.ui.dialog.DialogSendGiftFragment
import com.ixdavio.supplier.ui.live.utils.CardInfoUtils
import com.ixdavio.supplier.ui.live.utils.LiveHelperUtil
import com.ixdavio.supplier.ui.liveplay.TXPlayerUtils
import com.ixdavio.supplier.ui.liveplay.activity.AnchorInfoActivity
import com.ixdavio.supplier.ui.liveplay.activity.PlayerNewActivity
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.NumberUtils
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.TimeUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.pupuwindow.GoodSizePopupwindow
import com.ixdavio.supplier.utils.view.pupuwindow.LiveClossSetingDilog
import com.ixdavio.supplier.utils.view.viewutil.GoodsHelper
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.ixdavio.supplier.utils.view.viewutil.dragerView.DragerViewLayout
import com.ixdavio.supplier.utils.widget.CommentPopWindow
import com.ixdavio.supplier.utils.widget.OnMultiClickListener
import com.ixdavio.supplier.view.BuyCarCheckView
import com.ixdavio.supplier.view.IReturnHttpListener
import com.ixdavio.supplier.view.TXMessageListener
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.ui.TXCloudVideoView

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.HashMap
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import lib.homhomlib.view2.DivergeView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Plays three callback roles: IM room events arrive through the TXMessageListener methods,
 * presenter results through onMsgResult and onFail, and player events through onPlayEvent and
 * onNetStatus. onClick also handles the views that initData registers with this.
 */
class PlayerLiveItemFragment : BaseLazyFragment(), TXMessageListener, IReturnHttpListener, ITXLivePlayListener {
    lateinit var liveUtil: LiveHelperUtil
    /**
     * Like taps on this page. Only the first tap, while the count is still 0, hands a message to
     * PlayerLiveItemHandler; later taps only raise the count, and clikLike sends the running count
     * as the praise count.
     */
    var dowmLikeItem = 0
    var layout_edt_msg: View? = null
    var edt_live: EditText? = null
    private var commentPow: CommentPopWindow? = null
    /**
     * Set from the "liveData" argument in initView, replaced in loadIMMsgShareGift and by the
     * room-info response, and changed in place for follow state and praise count. Methods that
     * read it need one of those assignments to have run first.
     */
    lateinit var mRoomInfo: UserIntoLiveBean.Data
    /**
     * member_num and praise_count keep the latest counts shown in the header; liveOver passes them
     * to the end-of-live dialog.
     */
    var member_num = 0
    var praise_count = 0
    var presenter: APINewPresenter? = null
    /**
     * Only setingInfo fills groupID and userAnchorID. clikLike, getNoticeCar and setFollowLiveUser
     * read them, and the send-message code compares userAnchorID with the viewer's own IM id.
     */
    var groupID = ""
    var userAnchorID = ""
    var liveUserName = ""
    private var view_diverg: DivergeView? = null
    var goodsHelper = GoodsHelper()
    var isWidgetVisible = false
    var redCountDown = 9
    var liveUserHead = "" // 主播头像
    var stringUtils = StringUtils()
    /**
     * Only ever set to true in this class. Once state has been saved, liveOver returns without
     * showing its dialog.
     */
    var isOnSaveInstanceState = false
    var txPlayerUtils = TXPlayerUtils()
    var imUtil = TXIMUtil()
    var redPacketCountDown: ScheduledExecutorService? = null
    /**
     * Quota from the latest gift-info response. The red-packet click branch dereferences it, so a
     * gift-info response must have arrived before that view is tapped.
     */
    var giftInfoBean: GiftInfoBean.MainData? = null
    var streamId = ""

    /**
     * shareBean comes from the INT_HTTP_FOUR response and backs the share button. giftShareBean
     * comes from the INT_ELEVEN response.
     */
    var shareBean: LiveShareBean.MainData? = null
    var giftShareBean: LiveShareBean.MainData? = null

    /**
     * timer delays the follow dialog and mDisposable delays the follow tip. onInvisible and
     * onDestroy cancel both, so neither fires on a page that is no longer in use.
     */
    var timer: Timer? = null
    var mDisposable: Disposable? = null
    var playData: PlayLiveListBean.Data? = null

    var iv_live_care: ImageView? = null
    var ivBlur: AppCompatImageView? = null

    var TAG = javaClass.simpleName

    lateinit var msgAdapter: LiveMsgAdpter

    /**
     * Set by notifyRedPacket. The next INT_THIRTY gift-info response then taps the red-packet view
     * by code and clears the flag.
     */
    var isOpenRedDialog = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogHelper.d(TAG + " -> onCreate -> streamId -> " + streamId)
        // Pairs with the unregister in onDestroy, so the @Subscribe handlers below keep receiving
        // events while the page is invisible.
        EventBusManager.register(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUISingleEvent(event: UISingleEvent) {
        // The event is matched by simple class name only. Every registered instance of this
        // fragment therefore finishes its host activity when the event is posted.
        if (event.className == this::class.java.simpleName) {
            this.activity!!.finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUISingleEvent(event: ChangeFollowEvent) {
        // This event can arrive before any room data exists. In that case only the button is
        // redrawn.
        if (::mRoomInfo.isInitialized) {
            mRoomInfo.is_follow = event.follow
        }
        changeFollow(event.follow)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUISingleEvent(event: DialogCareLive) {
        // Only the page whose stream matches the dialog's stream reacts. The follow state is
        // flipped rather than set, so two events in a row restore the original state.
        if (event.streamId == streamId) {
            mRoomInfo.is_follow = !mRoomInfo.is_follow
            changeFollow(mRoomInfo.is_follow)
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        LogHelper.d(TAG + " -> onAttach->" + streamId)
    }

    override fun onDetach() {
        super.onDetach()
        LogHelper.d(TAG + " -> onDetach->" + streamId)
    }

    fun outIm() {
        imUtil.outIM()
    }

    override fun onDestroy() {
        LogHelper.d(TAG + "-> onDestroy -> " + streamId)
        // Teardown releases the player, the helper (only if loadIMMsgShareGift created it), IM
        // membership, the executor, the tip countdown and the dialog timer, and unregisters from
        // EventBus. All of this happens before super.onDestroy.
        txPlayerUtils.onDestory()
        if (this::liveUtil.isInitialized)
            liveUtil.onDestory()
        imUtil.outIM()
        if (redPacketCountDown != null) {
            redPacketCountDown!!.shutdownNow()
        }

        if (mDisposable != null) {
            mDisposable!!.dispose()
        }

        timer?.cancel()

        EventBusManager.unregister(this)

        super.onDestroy()
    }

    override fun initView() {
        // "index" is read only for logging in this class.
        LogHelper.d(TAG + " -> currTime:" + SystemClock.currentThreadTimeMillis() + " | index:arguments=" + arguments!!.getInt("index"))
        playData = arguments!!.getParcelable("playData")
        mRoomInfo = arguments!!.getParcelable("liveData")
        // Decides below whether loading starts right away, for the first page, or waits for
        // loadLiveRoomInfo.
        isFirstItem = arguments!!.getBoolean("isFirstItem", false)
        streamId = playData!!.streamId
        // The presenter is built with this fragment, which implements IReturnHttpListener. Every
        // doHttp call in the class goes through this presenter.
        presenter = APINewPresenter(this, this.activity!!)
        commentPow = CommentPopWindow()
        // The comment popup follows the same path as the tv_live_send_msg branch of onClick: save
        // the text, send it over IM, add a local copy to the chat, scroll, hide the keyboard and
        // clear the field. It relies on liveUtil and msgAdapter, which only loadIMMsgShareGift
        // creates.
        commentPow!!.setListener(object : CommentPopWindow.IClickListener {
            override fun click(content: String?) {
                if (!strUtils.isEmpty(content)) {
                    liveUtil.saveMessage(content!!, false)
                    // The identity flag passed with the message is 1 when the room's anchor id
                    // equals the viewer's own IM id, and 0 for every other viewer.
                    if (userAnchorID == liveUtil.TXIMUserid) {
                        imUtil.sendMessageInLive(content, 1)
                    } else {
                        imUtil.sendMessageInLive(content, 0)
                    }

                    val message = LiveIMBean.Message()
                    message.headimg = liveUtil.headImage
                    message.show_message = content
                    message.nick_name = liveUtil.username
                    message.user_id = liveUtil.TXIMUserid
                    message.userIdentity = 1

                    // The local copy is built with type Int_ONE and appended straight to the
                    // adapter, with the viewer's own name, avatar and id.
                    val msg = LiveIMBean.Data(Int_ONE, message, streamId, "")
                    msgAdapter.addData(msg)

                    // Scrolls to the last row; with 12 items the target position is 11.
                    view!!.findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(msgAdapter.getData().size - Int_ONE)

                    if (liveUtil.isShowKeyCard) {
                        strUtils.himeForceInput(this@PlayerLiveItemFragment.activity!!, edt_live!!)
                    }
                    edt_live!!.setText("")
                    edt_live!!.clearFocus()
                }
            }
        })


        LogHelper.d(TAG + " -> onViewCreated -> streamId -> " + streamId)
        iv_live_care = mRootView!!.findViewById<ImageView>(R.id.iv_live_care)
        ivBlur = mRootView!!.findViewById<AppCompatImageView>(R.id.ivBlur)
        layout_edt_msg = mRootView!!.findViewById(R.id.layout_edt_msg)
        edt_live = mRootView!!.findViewById(R.id.edt_live)
        view_diverg = mRootView!!.findViewById(R.id.view_diverg)

        // The blurred, center-cropped cover stays visible until onPlayEvent receives event 2003
        // and hides it.
        loadCover()


        EasyGlide.loadHighQualityImage(context, R.mipmap.ic_live_care_tip, iv_live_care!!)

        // The first page loads at once with the room data from its arguments, provided the stream
        // id is non-empty. Other pages wait until loadLiveRoomInfo is called.
        if (isFirstItem) {
            if (!TextUtils.isEmpty(streamId))
                loadIMMsgShareGift(mRoomInfo)
        }
    }



    private fun loadCover() {
        // Needs both the list entry and the bound view; if either is missing, no cover is shown.
        if(this.playData != null && ivBlur != null) {
            ivBlur!!.visibility = View.VISIBLE
            val options = RequestOptions()
                    .transforms(CenterCrop(), BlurTransformation(30, 3)).dontAnimate()
            Glide.with(activity!!).load(playData!!.cover).apply(options).into(ivBlur!!)
        }
    }


    fun hideView() {
        // Each check looks the view up again, so a layout without hscrollview is skipped instead
        // of failing. showView is the inverse and runs when the first frame arrives.
        if (view!!.findViewById<HorizontalScrollView>(R.id.hscrollview) != null)
            view!!.findViewById<HorizontalScrollView>(R.id.hscrollview).visibility = View.INVISIBLE
    }

    fun showView() {
        if (view!!.findViewById<HorizontalScrollView>(R.id.hscrollview) != null)
            view!!.findViewById<HorizontalScrollView>(R.id.hscrollview).visibility = View.VISIBLE
    }

    fun loadLiveRoomInfo() {
        LogHelper.d(TAG + " -> $streamId -> loadLiveRoomInfo -> index=" + arguments!!.getInt("index") + "}")

        // Sends only the stream id. The INT_HTTP_FOURTY branch of onMsgResult handles the reply
        // and, on success, calls loadIMMsgShareGift.
        if (presenter != null) {
            val map = HashMap<String, String>()
            map.put(STR_STREAMID, streamId)
            presenter!!.doHttp(activity!!, UrlUtil.URL_LV_ROOM_GETLIVEROOMURL, map, INT_HTTP_FOURTY)
        }

    }

    fun loadIMMsgShareGift(liveData: UserIntoLiveBean.Data) {
        // When the video view or the activity is missing, it returns before mRoomInfo is replaced,
        // so the player, IM and helper stay uninitialised.
        if (view!!.findViewById<TXCloudVideoView>(R.id.mVideoView) == null || activity == null) {
            return
        }
        LogHelper.d(TAG + "  -> loadIMMsgShareGift -> " + streamId + " mVideoView null? -> " + (view!!.findViewById<TXCloudVideoView>(R.id.mVideoView) == null))
        this.mRoomInfo = liveData
        // 初始化直播播放
        txPlayerUtils.initPlayer(activity!!, this, view!!.findViewById<TXCloudVideoView>(R.id.mVideoView))

        // initPlayer receives this fragment as its ITXLivePlayListener, and playback starts with
        // the room's url. Events then arrive in onPlayEvent.
        txPlayerUtils.startPlay(mRoomInfo.url)

        // Must run before the steps below, because it fills groupID and userAnchorID, which later
        // requests and message sending read.
        setingInfo()

        // A shared static value. After this line it holds the stream id of whichever page loaded
        // most recently.
        ConstantStringValue.liveBuyROOMID = streamId


        // The adapter is created only once per fragment, with the owner id. A repeated call keeps
        // it, and the history reply replaces its rows.
        if (!this::msgAdapter.isInitialized) {
            msgAdapter = LiveMsgAdpter(mRoomInfo.owner!!.owner_id, activity!!)
            view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity!!)
            view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = msgAdapter

        }

        // A new helper is built on each call. It is the lateinit instance that onClick and the IM
        // callbacks use, so those paths need this method to have run.
        liveUtil = LiveHelperUtil(activity!!, activity!!.supportFragmentManager, streamId)
        imUtil.initTxImWithGroup(activity!!, mRoomInfo.group_id!!, strUtils)
        liveUtil.setHttp(presenter!!)
        liveUtil.setImReturn(imUtil, this)
        liveUtil.setkeyCard()
        liveUtil.initGiftModule(view!!.findViewById<LinearLayout>(R.id.view_gift))
        liveUtil.heartLike(view!!.findViewById<TextView>(R.id.iv_live_setting_like), activity!!.resources, view_diverg!!)
        // These three requests complete through onMsgResult in whatever order the replies arrive.
        // The history reply fills the chat, and the gift reply (INT_THIRTY) sets the red-packet
        // badge.
        getMsgList()
        getShareInfo()
        getGiftInfo(false)


        Glide.with(this)
                .load(R.mipmap.ic_for_call)
                .into(view!!.findViewById<ImageView>(R.id.img_for_call))

        setCardInfo(mRoomInfo.info_card)
        setHscollView()

        val ownerSupplierStatus = liveData.ownerSupplierStatus
        // Each known supplier status picks a label and background. Any other value leaves
        // tv_anchor_type as the layout defines it.
        if (ownerSupplierStatus == ConstansTypeValue.TBB_NO_SUPPLIER) {
            view!!.findViewById<TextView>(R.id.tv_anchor_type).visibility = View.INVISIBLE
        } else if (ownerSupplierStatus == ConstansTypeValue.TBB_SINGLE_SUPPLIER) {
            view!!.findViewById<TextView>(R.id.tv_anchor_type).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_anchor_type).setBackgroundResource(R.drawable.shape_live_anchor_single_bg)
            view!!.findViewById<TextView>(R.id.tv_anchor_type).text = "个人"
        } else if (ownerSupplierStatus == ConstansTypeValue.TBB_COMPANY_SUPPLIER) {
            view!!.findViewById<TextView>(R.id.tv_anchor_type).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_anchor_type).setBackgroundResource(R.drawable.shape_live_anchor_supplier_bg)
            view!!.findViewById<TextView>(R.id.tv_anchor_type).text = "企业"
        }
    }

    /**
     *
     * 获取礼物列表
     */
    private fun getGiftInfo(isClick: Boolean) {
        val map = HashMap<String, String>()
        // Both calls use the same URL, and the request code selects the handling. INT_TWELVE, from
        // a tap, opens the send-gift dialog; INT_THIRTY, on load or after notifyRedPacket, only
        // refreshes the red-packet badge.
        if (isClick) {
            presenter!!.doHttp(activity!!, UrlUtil.URL_LV_GIFT_SEND_INFO, map, INT_TWELVE)
        } else {
            presenter!!.doHttp(activity!!, UrlUtil.URL_LV_GIFT_SEND_INFO, map, INT_THIRTY)
        }
    }

    /**
     *
     * 商品成功加入购物
     */
    fun getNoticeCar() {
        val map = HashMap<String, String>()
        // Called from the cart callback of the goods size popup (see the INT_HTTP_ONE branch). It
        // reports the add-to-cart with the room, the nickname and the group id.
        map.put(STR_ROOM_ID, streamId)
        map.put(STR_NICK_NAME, liveUtil.username)
        map.put(STR_GROUP_ID, groupID)
        presenter!!.doHttp(activity!!, UrlUtil.URL_LV_GOODS_LIVE_PRODUCT_ADD_CAR, map, Int_SEVEN)
    }

    /**
     *
     * 获取消息列表
     */
    fun getMsgList() {
        val map = HashMap<String, String>()
        map.put(STR_ROOM_ID, streamId)
        // Always asks for page zero. The Int_FIVE branch rebuilds the chat from the reply.
        map.put(PAGE, Int_ZREO.toString())
        presenter!!.doHttp(activity!!, UrlUtil.URL_LV_ROOM_GET_CHAT_MESSAGE, map, Int_FIVE)
    }

    /**
     *
     * 获取分享信息
     */
    private fun getShareInfo() {
        // Two requests go to the same share URL. The second adds STR_IS_ACTIVITY = "1" and uses
        // its own code, so the two replies fill separate fields.
        val map = HashMap<String, String>()
        map.put(STR_ROOM_ID, streamId)
        presenter!!.doHttp(activity!!, UrlUtil.URL_LV_ROOM_SHARE_LIVE, map, INT_HTTP_FOUR)

        val map1 = HashMap<String, String>()
        map1.put(STR_ROOM_ID, streamId)
        map1.put(STR_IS_ACTIVITY, "1")
        presenter!!.doHttp(activity!!, UrlUtil.URL_LV_ROOM_SHARE_LIVE, map1, Int_Eleven)

    }

    /**
     *
     * 获取商品信息
     */
    fun getGoods() {
        val map = HashMap<String, String>()
        map.put(STR_ROOM_ID, streamId)
        // The Int_ZREO branch updates the goods count and opens the buy-list dialog with the raw
        // reply.
        presenter!!.doHttp(activity!!, UrlUtil.URL_LV_GOODS_PRODUCT_LIVE, map, Int_ZREO)
    }

    private fun setCardInfo(cardInfo: CardInfoBean.CardInfo?) {
        // The card is hidden when it is absent or when status_display is anything other than 1.
        // Otherwise CardInfoUtils fills it and places it at cardInfo.site.
        if (cardInfo == null) {
            view!!.findViewById<ConstraintLayout>(R.id.view_card_control).visibility = View.GONE
            return
        }
        if (cardInfo.status_display != 1) {
            view!!.findViewById<ConstraintLayout>(R.id.view_card_control).visibility = View.GONE
            return
        }
        CardInfoUtils.initCardInfo(activity!!, view!!.findViewById<ConstraintLayout>(R.id.view_card_control), cardInfo)
        CardInfoUtils.setSite(view!!.findViewById<DragerViewLayout>(R.id.view_card_drager), cardInfo.site)

    }

    /**
     *
     * 显示红包
     */
    fun isShowRedPacket(luckyCount: Int) {
        // A room-level gift_rank of -1 hides and disables the red packet whatever luckyCount is;
        // the same value hides the rank view in initRankActivity.
        if (mRoomInfo.gift_rank == -1) {
            view!!.findViewById<ConstraintLayout>(R.id.view_red_packet).visibility = View.GONE
            view!!.findViewById<ConstraintLayout>(R.id.view_red_packet).isClickable = false
            return
        } else {
            view!!.findViewById<ConstraintLayout>(R.id.view_red_packet).visibility = View.VISIBLE
            view!!.findViewById<ConstraintLayout>(R.id.view_red_packet).isClickable = true
        }
        // The badge shows only positive counts. With 3 it reads "3"; with 0 or a negative count it
        // is hidden.
        if (luckyCount > 0) {
            view!!.findViewById<EasyTextView>(R.id.etv_red_packet_num).text = luckyCount.toString()
            view!!.findViewById<EasyTextView>(R.id.etv_red_packet_num).visibility = View.VISIBLE
        } else {
            view!!.findViewById<EasyTextView>(R.id.etv_red_packet_num).visibility = View.GONE
        }
    }

    override fun onInvisible() {
        LogHelper.d(TAG + " -> onInvisible -> " + streamId)

        // Uses a safe call because the view may already be gone. Playback is paused and then
        // stopped, so showing the page again depends on the player being started again.
        if (view?.findViewById<TXCloudVideoView>(R.id.mVideoView) != null) {
            txPlayerUtils.onPause()
            txPlayerUtils.stopPlay()
        }
        // Cancelling here keeps the follow dialog and the follow tip, both scheduled at the first
        // frame, from appearing on a page that is no longer visible.
        if (timer != null) {
            timer!!.cancel()
        }
        if (mDisposable != null) {
            mDisposable!!.dispose()
        }
        // Puts the blurred cover back, so the next start shows it until a new first frame (2003)
        // hides it again.
        if (ivBlur != null) {
            LogHelper.d(TAG + " -> onPause-> ivBlur visiable")
            ivBlur!!.visibility = View.VISIBLE
        } else {
            LogHelper.d(TAG + " -> onPause-> null")
        }
    }


    override fun initData() {
        // Each listed view routes to onClick through this fragment. The goods button instead uses
        // an OnMultiClickListener that calls getGoods.
        view!!.findViewById<ImageView>(R.id.iv_live_user).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.layout_seting_live_goods_car).setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View?) {
                getGoods()
            }
        })
        view!!.findViewById<ConstraintLayout>(R.id.constraintLayout_edt).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_live_send_msg).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_follow).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.iv_live_seting_more).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.iv_live_setting_like).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.iv_seting_share).setOnClickListener(this)

        view!!.findViewById<ConstraintLayout>(R.id.view_for_call).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_go_main).setOnClickListener(this)
        view!!.findViewById<ConstraintLayout>(R.id.view_red_packet).setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_close, R.id.tv_go_main -> {
                // 退出房间
                this.activity!!.finish()
            }
            R.id.constraintLayout_edt -> {
                // 评论
                commentPow!!.showPopupcomment(this.activity)
            }
            R.id.iv_live_seting_more -> {
                liveUtil.showMorePopuWindow(view!!.findViewById<TextView>(R.id.iv_live_seting_more), "举报")
            }

            R.id.iv_live_setting_like -> {
                liveUtil.setShowLike(view_diverg!!)
                if (dowmLikeItem == 0) {
                    val message = Message()
                    message.what = Int_THREE
                    // handleMessage is called directly instead of through a message queue, so it
                    // runs synchronously here on the click thread.
                    PlayerLiveItemHandler(this).handleMessage(message)
                }
                dowmLikeItem++
            }
            R.id.iv_live_user -> {
                // Opens the anchor's page with the owner id and owner object from the current room
                // data.
                AnchorInfoActivity.start(this.activity!!, mRoomInfo.owner.owner_id, mRoomInfo.owner)
            }
            R.id.iv_seting_share -> {
                // 分享直播
                if (shareBean != null) {
                    liveUtil.showShareDialog(v, shareBean!!, true)
                }

            }

            R.id.tv_follow -> {
                // 关注
                setFollowLiveUser(mRoomInfo.is_follow)
            }
            R.id.tv_live_send_msg -> {
                // Same steps as the comment popup listener in initView. An empty field sends
                // nothing.
                if (!strUtils.isEmpty(edt_live!!.text.toString())) {
                    liveUtil.saveMessage(edt_live!!.text.toString(), false)
                    if (userAnchorID == liveUtil.TXIMUserid) {
                        imUtil.sendMessageInLive(edt_live!!.text.toString(), 1)
                    } else {
                        imUtil.sendMessageInLive(edt_live!!.text.toString(), 0)
                    }

                    // 本地显示
                    val message = LiveIMBean.Message()
                    message.headimg = liveUtil.headImage
                    message.show_message = edt_live!!.text.toString()
                    message.nick_name = liveUtil.username
                    message.user_id = liveUtil.TXIMUserid
                    message.userIdentity = 1

                    val msg = LiveIMBean.Data(Int_ONE, message, streamId, "")
                    msgAdapter.addData(msg)

                    view!!.findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(msgAdapter.getData().size - Int_ONE)

                    if (liveUtil.isShowKeyCard) {
                        strUtils.himeForceInput(this@PlayerLiveItemFragment.activity!!, edt_live!!)
                    }
                    edt_live!!.setText("")
                    edt_live!!.clearFocus()
                }
            }
            R.id.view_for_call -> {
                // isClick = true uses the INT_TWELVE code, so the reply opens the send-gift
                // dialog.
                getGiftInfo(true)
            }
            R.id.view_red_packet -> {
                // With no draws left, the server's msg2 text is shown as a toast; otherwise the
                // dialog opens with the remaining count and reports back through
                // RedPacketCallback.
                if (giftInfoBean!!.data.luck_count <= 0) {
                    // 禁止弹出红包
                    ToastCommonUtils.showCommonToast(giftInfoBean!!.data.msg2)

                } else {
                    DialogRedPacketFragment.showDialog(activity!!, giftInfoBean!!.data.luck_count).setRedPacketListener(RedPacketCallback(this))
                }
            }
            else -> {
            }
        }
    }

    /**
     *
     * 点击喜欢
     */
    fun clikLike() {
        // Sends the cumulative tap count for this page, not only the taps since the last call.
        val map = HashMap<String, String>()
        map.put(STR_ROOM_ID, streamId)
        map.put(STR_ROOM_GROUP_ID, groupID)
        map.put(STR_PRAISE_COUNT, dowmLikeItem.toString())
        presenter!!.doHttp(activity!!, UrlUtil.URL_LV_ROOM_PRAISE, map, Int_THREE)

    }

    private var isFirstItem = false

    /**
     *
     * 关注他
     */
    private fun setFollowLiveUser(isFollow: Boolean) {
        // Follow and unfollow use different URLs and parameter keys but share the Int_TWO code.
        // The state is flipped only in that branch, and only when the reply code is LIVE_OK_CODE.
        if (!isFollow) {
            val map = HashMap<String, String>()
            map.put(STR_F_USER_ID, userAnchorID)
            map.put(STR_LIVE_ROOM_ID, streamId)
            presenter!!.doHttp(activity!!, UrlUtil.URL_LV_RELATIONSHIP_FOLLOW, map, Int_TWO)
        } else {
            val map = HashMap<String, String>()
            map.put(STR_UF_USER_ID, userAnchorID)
            presenter!!.doHttp(activity!!, UrlUtil.URL_LV_RELATIONSHIP_UNFOLLOW, map, Int_TWO)
        }
    }

    /**
     * 更新ui
     */
    fun setingInfo() {
        // Assumes group_id and owner are present; the !! operators throw otherwise.
        groupID = mRoomInfo.group_id!!
        userAnchorID = mRoomInfo.owner!!.owner_id
        liveUserName = mRoomInfo.owner!!.user_name

        view!!.findViewById<LinearLayout>(R.id.ll_net_status).visibility = View.INVISIBLE
        view!!.findViewById<TextView>(R.id.tv_live_user_name).text = mRoomInfo.owner!!.user_name
        view!!.findViewById<TextView>(R.id.tv_live_goods_car).text = mRoomInfo.count_product
        changeFollow(mRoomInfo.is_follow)

        member_num = mRoomInfo.member_num
        // Counts above 10000 are divided by 10000 and passed to NumberUtils.getDoubleOne with a
        // "w" suffix; for 25000 the value passed is 2.5. A count of exactly 10000 is not above the
        // limit and shows as "10000人观看".
        if (member_num > 10000) {
            view!!.findViewById<TextView>(R.id.tv_live_watch_no).text = NumberUtils.getDoubleOne((mRoomInfo.member_num.toDouble()) / 10000.toDouble()).toString() + "w人观看"
        } else {
            view!!.findViewById<TextView>(R.id.tv_live_watch_no).text = "" + mRoomInfo.member_num + "人观看"
        }
        // A praise count of zero or less leaves both the label and the praise_count field
        // unchanged.
        if (mRoomInfo.praise_count > Int_ZREO) {
            praise_count = mRoomInfo.praise_count
            if (praise_count > 10000) {
                view!!.findViewById<TextView>(R.id.tv_live_like_no).text = NumberUtils.getDoubleOne(praise_count.toDouble() / 10000).toString() + "w点赞"
            } else {
                view!!.findViewById<TextView>(R.id.tv_live_like_no).text = "$praise_count" + "点赞"
            }

        }

        view!!.findViewById<TextView>(R.id.tv_live_id).text = "悦享ID：" + streamId

        // 头像
        liveUserHead = mRoomInfo.owner!!.headimg
        // A missing avatar leaves iv_live_user with its layout image.
        if (!strUtils.isEmpty(liveUserHead)) {
            EasyGlide.loadCircleImage(context!!, liveUserHead, view!!.findViewById<ImageView>(R.id.iv_live_user))
        }
        // Uses the room's gift_rank as the starting rank; rankNotice updates it later.
        initRankActivity(mRoomInfo.gift_rank)

        // 禁言
        if (mRoomInfo.is_mute == 1) {
            // Muting only ever disables the input here. cancelSpeaking turns it back on.
            view!!.findViewById<ConstraintLayout>(R.id.constraintLayout_edt).isClickable = false
            view!!.findViewById<TextView>(R.id.tv_no_speak).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_speak).visibility = View.GONE
        }
    }

    /**
     *
     * 展示关注
     */
    private fun changeFollow(isFollow: Boolean) {
        // 是否关注
        if (!isFollow) {
            // Both branches make the button visible; they differ only in the label and the
            // background.
            view!!.findViewById<TextView>(R.id.tv_follow).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_follow).text = "订阅"
            view!!.findViewById<TextView>(R.id.tv_follow).setBackgroundResource(R.drawable.bg_play_follow)
        } else {
            view!!.findViewById<TextView>(R.id.tv_follow).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_follow).text = "已订阅"
            view!!.findViewById<TextView>(R.id.tv_follow).setBackgroundResource(R.drawable.bg_play_has_follow)
        }
    }

    /**
     *
     * 处理滚动
     */
    fun setHscollView() {
        isWidgetVisible = true

        // view_hscroll and cs_setting_info are each given exactly one screen width, so a scroll of
        // one width moves from one to the other.
        val width = ScreenUtil.getScreenWidth(context)

        val params = LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
        view!!.findViewById<View>(R.id.view_hscroll).layoutParams = params
        view!!.findViewById<ConstraintLayout>(R.id.cs_setting_info).setLayoutParams(params)

        view!!.findViewById<HorizontalScrollView>(R.id.hscrollview).setOnTouchListener(object : View.OnTouchListener {

            var startX = 0f
            var startY = 0f

            override fun onTouch(v: View, event: MotionEvent): Boolean {

                // Decides per gesture whether the parent may take the touch. Returning false lets
                // the HorizontalScrollView keep handling it.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        startX = event.x//获取touch事件发生的x坐标
                        startY = event.y//获取touch事件发生的y坐标
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val endX = event.x

                        val distanceX = Math.abs(endX - startX)

                        // Under 8 px of horizontal travel the parent may still intercept; 5 px
                        // leaves it free, while 12 px keeps the gesture for the horizontal scroll.
                        if (distanceX < 8.0) {
                            (v.parent).requestDisallowInterceptTouchEvent(false)
                        } else {
                            (v.parent).requestDisallowInterceptTouchEvent(true)
                        }
                    }
                    MotionEvent.ACTION_UP -> (v.parent).requestDisallowInterceptTouchEvent(false)
                }


                return false
            }
        })
        if (view!!.findViewById<HorizontalScrollView>(R.id.hscrollview) != null) {
            // Posted so that the scroll runs after layout has measured the content. It starts the
            // page one screen width in.
            view!!.findViewById<HorizontalScrollView>(R.id.hscrollview).post(object : Runnable {
                override fun run() {
                    view!!.findViewById<HorizontalScrollView>(R.id.hscrollview).scrollTo(width, 0)
                }
            })
        }


        //recyclerView监听touch
        view!!.findViewById<RecyclerView>(R.id.recyclerView).setOnTouchListener(object : View.OnTouchListener {
            // Touch on the chat list stops the HorizontalScrollView from intercepting, so dragging
            // the chat list does not scroll the pages sideways.
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                        view!!.findViewById<HorizontalScrollView>(R.id.hscrollview).requestDisallowInterceptTouchEvent(true)
                    } //不让HorizontalScrollView截获事件
                }
                return false
            }
        })
    }


    override fun returnMsgView(bean: LiveIMBean.Data) {
        // IM messages are appended to the list, which then scrolls to the newest row.
        msgAdapter.addData(bean)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(msgAdapter.getData().size - Int_ONE)
    }

    override fun returnLikeSee(member_num: Int, praise_count: Int) {
        this.member_num = member_num
        this.praise_count = praise_count
        // Same formatting rule as setingInfo: above 10000 the value is divided and suffixed with
        // "w", otherwise shown whole.
        if (member_num > 10000) {
            view!!.findViewById<TextView>(R.id.tv_live_watch_no).text = NumberUtils.getDoubleOne(member_num.toDouble() / 10000).toString() + "w人观看"
        } else {
            view!!.findViewById<TextView>(R.id.tv_live_watch_no).text = "$member_num" + "人观看"
        }
        if (praise_count > 10000) {
            view!!.findViewById<TextView>(R.id.tv_live_like_no).text = NumberUtils.getDoubleOne(praise_count.toDouble() / 10000).toString() + "w点赞"
        } else {
            view!!.findViewById<TextView>(R.id.tv_live_like_no).text = "$praise_count" + "点赞"
        }
        // Compares the new count with the last stored room count. Going from 10 to 14 is a rise of
        // 4 and plays the extra like animation; a rise of 3 or less does not. The room value is
        // then updated.
        if (this.praise_count - mRoomInfo.praise_count > 3) {
            liveUtil.setShowLike(view_diverg!!, 2)
        }
        mRoomInfo.praise_count = praise_count
        this.praise_count = praise_count

    }

    override fun noSpeaking(username: String, userid: String) {
        // Mute, unmute and removal apply only when the target id is the viewer's own IM id; events
        // for other users are ignored.
        if (userid == liveUtil.TXIMUserid) {
            ToastCommonUtils.showLiveRoomToast(username)
            view!!.findViewById<ConstraintLayout>(R.id.constraintLayout_edt).isClickable = false
            view!!.findViewById<TextView>(R.id.tv_no_speak).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_speak).visibility = View.GONE
        }
    }

    override fun cancelSpeaking(username: String, userid: String) {
        if (userid == liveUtil.TXIMUserid) {
            ToastCommonUtils.showLiveRoomToast(username)
            view!!.findViewById<ConstraintLayout>(R.id.constraintLayout_edt).isClickable = true
            view!!.findViewById<TextView>(R.id.tv_no_speak).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_speak).visibility = View.VISIBLE

        }
    }

    override fun outRoom(message: String, userid: String) {
        if (userid == liveUtil.TXIMUserid) {
            liveUtil.showOutRoomDialog(message)

        }
    }


    override fun giftNotice(bean: LiveIMBean.Message) {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isOnSaveInstanceState = true
    }

    override fun liveOver(returninfo: String) {
        // Returns without showing the dialog once state has been saved.
        if (isOnSaveInstanceState)
            return
        val name = mRoomInfo.owner.user_name
        LiveClossSetingDilog.showDialog(activity!!, returninfo, name, mRoomInfo.owner.headimg, member_num.toString(), praise_count.toString())
    }

    /**
     *
     * 处理排行
     */
    override fun rankNotice(bean: LiveIMBean.Message) {
        initRankActivity(bean.rank)

    }

    private fun initRankActivity(rank: Int) {
        // The room-level gift_rank of -1 overrides any rank that arrives later.
        if (mRoomInfo.gift_rank == -1) {
            view!!.findViewById<ConstraintLayout>(R.id.view_for_call).visibility = View.GONE
            view!!.findViewById<ConstraintLayout>(R.id.view_for_call).isClickable = false
            return
        }
        // A rank of -1 hides the view, 1 to 100 shows the number, and any other value shows
        // "100+"; for example 0 or 250 both show "100+".
        if (rank == -1) {
            view!!.findViewById<ConstraintLayout>(R.id.view_for_call).visibility = View.GONE
            view!!.findViewById<ConstraintLayout>(R.id.view_for_call).isClickable = false
        } else if (1 <= rank && 100 >= rank) {
            view!!.findViewById<ConstraintLayout>(R.id.view_for_call).visibility = View.VISIBLE
            view!!.findViewById<EasyTextView>(R.id.etv_popularity_count).text = rank.toString()
            view!!.findViewById<ConstraintLayout>(R.id.view_for_call).isClickable = true
        } else {
            view!!.findViewById<ConstraintLayout>(R.id.view_for_call).visibility = View.VISIBLE
            view!!.findViewById<EasyTextView>(R.id.etv_popularity_count).text = "100+"
            view!!.findViewById<ConstraintLayout>(R.id.view_for_call).isClickable = true
        }
    }

    override fun couponRush(message: LiveIMBean.Message) {
        DialogCouponRushFragment.showDialog(activity!!, message)
    }

    override fun editInfoCard(message: LiveIMBean.Message) {
        // Hides the card when status_display is not 1. Otherwise only its position is updated, and
        // the card's contents are left as they were.
        if (message.status_display != 1) {
            view!!.findViewById<ConstraintLayout>(R.id.view_card_control).visibility = View.GONE
            return
        }
        CardInfoUtils.setSite(view!!.findViewById<DragerViewLayout>(R.id.view_card_drager), message.site)
    }


    override fun notifyRedPacket() {
        // Raises the flag before the refresh, so the INT_THIRTY reply opens the red-packet flow.
        isOpenRedDialog = true
        getGiftInfo(false)
    }

    /*
    *
    * 获取数据的接口结果
    * */
    override fun onMsgResult(item: Int, result: String) {
        // Replies are dropped while the fragment is not visible, including the room-info reply
        // that would start loadIMMsgShareGift.
        if (!isVisible) {
            return
        }
        if (item == Int_ZREO) {
            val data = gson.fromJson<LiveGoodsBean.MainData>(result, LiveGoodsBean.MainData::class.java)
            // 更新商品数量
            view!!.findViewById<TextView>(R.id.tv_live_goods_car).text = data.data.goods.size.toString()

            val dialog = DialogBuyListFragment.showDialog(activity!!, streamId, result)
            // The dialog shares this fragment's presenter.
            dialog.setActivityPresenter(presenter!!)
        } else if (item == INT_HTTP_ONE) {

            val bean = gson.fromJson<GoodsInfoNewBean.MainData>(result, GoodsInfoNewBean.MainData::class.java)
            // Only a reply with Code_New_OK opens the size popup.
            if (bean.code == Code_New_OK) {
                GoodSizePopupwindow.setType(Int_TWO)
                // An existing popup is reused and reopened only when not already showing. When
                // none exists, one is created. Both paths hook getNoticeCar to the cart action.
                if (goodsHelper.window != null) {
                    if (!goodsHelper.window!!.isShowing) {
                        goodsHelper.shareDilog(activity!!, view!!.findViewById<LinearLayout>(R.id.layout_seting_live_goods_car), bean)
                        goodsHelper.window!!.getBuycarReturn(object : BuyCarCheckView {
                            override fun clikChildCheck() {
                                getNoticeCar()
                            }
                        })
                    }
                } else {
                    goodsHelper.shareDilog(activity!!, view!!.findViewById<LinearLayout>(R.id.layout_seting_live_goods_car), bean)
                    goodsHelper.window!!.getBuycarReturn(object : BuyCarCheckView {
                        override fun clikChildCheck() {
                            getNoticeCar()
                        }
                    })
                }
            }
        } else if (item == Int_TWO) {
            // 点击关注按钮的需求
            val bean = gson.fromJson(result, LiveReturnBean::class.java)
            // Any follow reply hides the follow tip, whatever its code.
            iv_live_care!!.visibility = View.INVISIBLE
            if (bean.code == LIVE_OK_CODE) {
                mRoomInfo.is_follow = !mRoomInfo.is_follow
                changeFollow(mRoomInfo.is_follow)
            } else {
                ToastCommonUtils.showCommonToast(activity!!, "请求失败")
            }
        } else if (item == INT_HTTP_FOUR) {
            shareBean = gson.fromJson(result, LiveShareBean.MainData::class.java)

        } else if (item == Int_FIVE) {
            // 获取历史评论
            val historyArry = gson.fromJson(result, HistoryMagBean.MainData::class.java)
            // 增加插入正在说
            val message = LiveIMBean.Message()
            // An empty message of type Int_ZREO is always added as the last row, whether history
            // loads, is empty or fails.
            val bean = LiveIMBean.Data(Int_ZREO, message, streamId, "")

            if (historyArry.code == LIVE_OK_CODE) {
                if (historyArry.data.size > Int_ZREO) {
                    // The list is rebuilt inside runOnUiThread.
                    this.activity!!.runOnUiThread(object : Runnable {
                        override fun run() {
                            val lists = ArrayList<LiveIMBean.Data>()
                            for (data in historyArry.data) {
                                // An empty is_anchor marks a viewer; otherwise the sender counts
                                // as the anchor only when is_anchor is exactly "1".
                                if (stringUtils.isEmpty(data.is_anchor)) {
                                    val item = LiveIMBean.createNewData(data.user_id, data.nickname, data.headimg, false, data.time, streamId, data.message)
                                    lists.add(item)
                                } else {
                                    val item = LiveIMBean.createNewData(data.user_id, data.nickname, data.headimg, (Int_ONE.toString() == data.is_anchor), data.time, streamId, data.message)
                                    lists.add(item)
                                }
                            }
                            // 增加插入正在说
                            lists.add(bean)
                            // replaceData discards whatever rows were in the adapter before,
                            // including messages that arrived by IM earlier.
                            msgAdapter.replaceData(lists)
                            view!!.findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(msgAdapter.getData().size - Int_ONE)
                        }
                    })


                } else {
                    // With no history rows, only the placeholder is appended to the rows already
                    // there. The failure branch below does the same.
                    msgAdapter.addData(bean)
                    view!!.findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(msgAdapter.getData().size - Int_ONE)
                }
            } else {
                msgAdapter.addData(bean)
                view!!.findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(msgAdapter.getData().size - Int_ONE)
            }
        } else if (item == INT_HTTP_SIX) {

        } else if (item == INT_HTTP_SEVEN) {

        } else if (item == Int_TEN) {

        } else if (item == INT_ELEVEN) {
            giftShareBean = gson.fromJson(result, LiveShareBean.MainData::class.java)
        } else if (item == INT_TWELVE) {
            giftInfoBean = gson.fromJson(result, GiftInfoBean.MainData::class.java)
            if (giftInfoBean != null) {
                when {
                    // Sun gifts left opens the dialog; no sun gifts but star gifts left also opens
                    // it; no gifts of either kind shows the used-up toast. The dialog callback
                    // stores the new draw count and refreshes the badge.
                    giftInfoBean!!.data.sun_count == 0 -> when {
                        giftInfoBean!!.data.star_count == 0 -> ToastCommonUtils.showCommonToast("你已用完了送礼次数")
                        else -> {
                            val ownerId = mRoomInfo.owner.owner_id.toString()

                            DialogSendGiftFragment.showDialog(activity!!, ownerId, giftInfoBean!!.data).setSendGiftListener(object : DialogSendGiftFragment.SendGiftListener {
                                override fun sendGift(luckCount: Int) {
                                    giftInfoBean!!.data.luck_count = luckCount
                                    isShowRedPacket(luckCount)
                                }
                            })
                        }
                    }
                    else -> {
                        // 显示太阳礼物
                        val ownerId = mRoomInfo.owner.owner_id.toString()
                        DialogSendGiftFragment.showDialog(activity!!, ownerId, giftInfoBean!!.data).setSendGiftListener(object : DialogSendGiftFragment.SendGiftListener {
                            override fun sendGift(luckCount: Int) {
                                giftInfoBean!!.data.luck_count = luckCount
                                isShowRedPacket(luckCount)
                            }
                        })
                    }
                }
                // Runs even when the toast path was taken, so the badge always matches the reply.
                isShowRedPacket(giftInfoBean!!.data.luck_count)
            }
        } else if (item == INT_THIRTY) {
            this.giftInfoBean = this.gson.fromJson(result, GiftInfoBean.MainData::class.java)
            if (giftInfoBean != null) {
                isShowRedPacket(giftInfoBean!!.data.luck_count)
            }
            if(isOpenRedDialog) {
                // performClick goes through onClick's red-packet branch, so a zero draw count
                // still produces the msg2 toast instead of the dialog.
                view!!.findViewById<ConstraintLayout>(R.id.view_red_packet).performClick()
                isOpenRedDialog = false
            }

        } else if (item == INT_HTTP_FOURTY) {
            // Without a login token, the room data is never loaded and the page stays on its
            // cover.
            if (strUtils.isEmpty(BaseApplication.USERTOKEN)) {
                ToastCommonUtils.showCommonToast("请登录")
                return
            }
            val data = this.gson.fromJson(result, UserIntoLiveBean.MainData::class.java)
            // On success, the new room data replaces mRoomInfo and goes through the full load
            // sequence.
            if (data.code == LIVE_OK_CODE) {
                this.mRoomInfo = data.data
                loadIMMsgShareGift(data.data)
            }
        }
    }

    override fun onFail(item: Int, result: String) {
        // Assumes the host is PlayerNewActivity; a different host makes the cast throw.
        LogHelper.d(result)
        (activity as PlayerNewActivity).setDissProgress()
    }


    var hander: Handler = PlayerLiveItemHandler(this)


    /**
     *
     * 是否显示关注提示
     * @param isShow
     */
    fun isShowTip(isShow: Boolean) {
        try {
            if (iv_live_care == null)
                return
            // Showing the tip also schedules it to hide five seconds later on the view's own
            // queue. A follow reply or isShowTip(false) hides it sooner.
            if (isShow) {
                iv_live_care!!.visibility = View.VISIBLE
                // 延迟五秒
                iv_live_care!!.postDelayed(object : Runnable {
                    override fun run() {
                        iv_live_care!!.visibility = View.INVISIBLE
                    }
                }, 5000)
                iv_live_care!!.invalidate()
            } else {
                iv_live_care!!.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {

        }
    }


    /**
     *
     * 关注提示
     */
    fun startCutdown() {
        // Disposing any earlier countdown first means only one is pending per page.
        if (mDisposable != null) {
            mDisposable!!.dispose()
        }
        if (mRoomInfo == null)
            return
        // Only users who are not following the anchor get the tip.
        if (!mRoomInfo.is_follow) {
            // With a count of zero, intervalRange emits no values and just completes after the
            // 10-second initial delay. Completion is observed on the main thread, where it shows
            // the follow tip.
            mDisposable = Flowable.intervalRange(0, 0, 10L, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(object : Consumer<Long> {
                        override fun accept(t: Long?) {
                            println("CutdownConsumer -> " + t)
                        }
                    })
                    .doOnComplete(object : Action {
                        override fun run() {
                            if (streamId == streamId) {
                                isShowTip(true)
                            }
                            LogHelper.d("doOnComplete")
                        }
                    }).subscribe()

        }
    }


    fun carDialogCutDown(data: PlayLiveListBean.Data, ownerId: String, fansCount: String = "") {
        // Any pending dialog timer is dropped first, so one page schedules at most one dialog at a
        // time.
        if (timer != null) {
            timer!!.cancel()
        }

        // The stored value is the day's formatted date followed by comma-separated user ids, for
        // example today's date then ",12,34".
        var showedDay = mPreferenceDelegates.preference(BaseApplication.context,
                STR_LIVE_CURRDAY_SHOWED, "").findPreference(STR_LIVE_CURRDAY_SHOWED, "")

        if (!this.strUtils.isEmpty(showedDay) && showedDay!!.startsWith(TimeUtil.getFormatYMD())) {
            // When the stored record is from today and its ids, which follow the date, include
            // this user, no timer is set. contains compares whole ids, so "12" does not match
            // "123".
            if (showedDay.split(",").drop(1).contains(data.userId))
                return
        }

        // TimerTask runs on the Timer's own background thread after TIME_CARE_DIALOG.
        // showCareDialog therefore posts its UI work to a view.
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                showCareDialog(data, ownerId, fansCount)
            }
        }, TIME_CARE_DIALOG)
    }

    fun showCareDialog(data: PlayLiveListBean.Data, ownerId: String, fansCount: String) {
        if (activity == null) {
            return
        }
        if (mRoomInfo == null) {
            return
        }
        // The dialog is skipped for a followed anchor or when the layout lacks hscrollview.
        if (mRoomInfo.is_follow || view!!.findViewById<HorizontalScrollView>(R.id.hscrollview) == null) {
            return
        }

        // Moves dialog creation and the preference update onto the main thread.
        view!!.findViewById<HorizontalScrollView>(R.id.hscrollview).post(object : Runnable {
            override fun run() {
                var fragment = DialogCareLiveFragment.instance(this@PlayerLiveItemFragment.activity!!, data.userPortrait, fansCount,
                        data.userName, ownerId, data.streamId)
                // Shown through childFragmentManager, so its lifetime follows this fragment.
                fragment?.show(childFragmentManager, "LiveListPlayActivity")

                var preferenceDelegates = mPreferenceDelegates.preference(BaseApplication.context,
                        STR_LIVE_CURRDAY_SHOWED, "")

                var showedDay = preferenceDelegates.findPreference(STR_LIVE_CURRDAY_SHOWED, "")
                // Updates the daily record: a record from today gains the id if it is missing; an
                // older or empty record is replaced with today's date and this one id, so ids from
                // earlier days are dropped.
                if (!strUtils.isEmpty(showedDay)) {
                    val currTime = TimeUtil.getFormatYMD()
                    if (showedDay!!.startsWith(currTime)) {
                        if (!showedDay.split(",").drop(1).contains(data.userId)) {
                            val ids = showedDay + "," + data.userId
                            preferenceDelegates.putPreference(STR_LIVE_CURRDAY_SHOWED, ids)
                        }
                    } else {
                        val ids = currTime + "," + data.userId
                        preferenceDelegates.putPreference(STR_LIVE_CURRDAY_SHOWED, ids)
                    }
                } else {
                    val ids = TimeUtil.getFormatYMD() + "," + data.userId
                    preferenceDelegates.putPreference(STR_LIVE_CURRDAY_SHOWED, ids)
                }
            }
        })


    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_live_play
    }

    override fun onResume() {
        super.onResume()
        // Resumes the player when the fragment resumes, matching the pause in onPause.
        txPlayerUtils.onResume()
        LogHelper.d(TAG + " -> onResume->" + streamId)
    }

    override fun onPause() {

        // Always pauses, but stops only when the activity is finishing, so an ordinary pause can
        // be resumed.
        txPlayerUtils.onPause()
        if (activity != null) {
            if (activity!!.isFinishing) {
                txPlayerUtils.stopPlay()
            }
        }
        LogHelper.d(TAG + " -> onPause->" + streamId)
        super.onPause()
    }

    fun pausePlay() {
        txPlayerUtils.onPause()
    }

    fun stopPlay() {
        txPlayerUtils.stopPlay()
    }


    override fun returnTime(timeStr: String) {

    }

    override fun hintEdtView() {
        layout_edt_msg!!.visibility = View.GONE
        edt_live!!.clearFocus()
    }

    override fun showBeautyView() {

    }

    override fun hintBeautyView() {

    }

    override fun dealVisiable() {

    }

    override fun onPlayEvent(event: Int, param: Bundle?) {
        LogHelper.d(TAG + " onPlayEvent" + event)
        // Error codes in the first group show the layout_wait view, report the player's EVT_MSG
        // text (or a fixed text when no bundle came) and finish the activity.
        when (event) {
            -2307, -2306, -2304, -2303, -2302 -> {
                // 播放失败，显示等待并退出
                if (view!!.findViewById<RelativeLayout>(R.id.layout_wait) != null) {
                    view!!.findViewById<RelativeLayout>(R.id.layout_wait).visibility = View.VISIBLE
                }
                if (param != null) {
                    ToastCommonUtils.showCommonToast(param.getString("EVT_MSG"))
                } else {
                    ToastCommonUtils.showCommonToast("视频读取错误")
                }
                this.activity!!.finish()
            }
            2003 -> {
                // 收到首帧画面
                if (activity == null) {
                    return
                }
                (activity as PlayerNewActivity).setDissProgress()
                (activity as PlayerNewActivity).hideProgress()
                // The activity's background image is hidden only for the first page and only on
                // its first frame; firstLoad blocks repeats.
                if (isFirstItem && firstLoad) {
                    firstLoad = false
                    (activity as PlayerNewActivity).hideImageBg()
                }
                // From the first frame on, the player replaces the blurred cover.
                ivBlur!!.visibility = View.INVISIBLE
                startCutdown()
                // Starts the delayed follow dialog with the owner id and fans count from the
                // current room data.
                carDialogCutDown(playData!!, mRoomInfo.owner.owner_id, mRoomInfo.fans_count)
                showView()
            }
            // Hides the layout_wait view without a null check, unlike the error branch.
            2004 -> {
                // 开始播放
                view!!.findViewById<RelativeLayout>(R.id.layout_wait).visibility = View.GONE
            }
            2006 -> {
                // 播放结束
                txPlayerUtils.stopPlay()
            }
            // The 3005, 3001 and 3002 events only show a toast; playback is left as it is.
            3005 -> {
                ToastCommonUtils.showCommonToast("流读取失败")
            }
            3001 -> {
                ToastCommonUtils.showCommonToast("DNS连接失败")
            }
            3002 -> {
                ToastCommonUtils.showCommonToast("连接服务器失败")
            }
            -2301 -> {
                // 网络断开
                txPlayerUtils.stopPlay()
            }
        }
    }

    /**
     * Read and cleared only in the first-frame branch of onPlayEvent.
     */
    var firstLoad = true
    override fun onNetStatus(bundle: Bundle?) {

    }

    companion object {

        /**
         *
         * 不需要传递参数

         * @return
         */
        fun newInstance(): PlayerLiveItemFragment {
            // Gives the fragment an empty arguments bundle.
            val fragment = PlayerLiveItemFragment()
            fragment.arguments = Bundle()
            return fragment
        }

        /**
         *
         * 需要传递上个页面的参数

         * @return
         */
        fun newInstance(isFirstItem: Boolean, playData: PlayLiveListBean.Data, liveData: UserIntoLiveBean.Data, index: Int): PlayerLiveItemFragment {

            LogHelper.e("LivePlayFragment ->  newInstance  " + isFirstItem +  "    " + playData.streamId)

            // Writes the four keys that initView reads back: "isFirstItem", "playData", "liveData"
            // and "index".
            val fragment = PlayerLiveItemFragment()
            val bundle = Bundle()
            bundle.putBoolean("isFirstItem", isFirstItem)
            bundle.putParcelable("playData", playData)
            bundle.putParcelable("liveData", liveData)
            bundle.putInt("index", index)
            fragment.arguments = bundle
            return fragment
        }

    }
}
