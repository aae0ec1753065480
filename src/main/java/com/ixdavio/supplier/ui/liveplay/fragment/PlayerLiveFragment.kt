/*
 * Plays one live room's video stream and builds the viewer's overlay on top of it: chat, like and
 * viewer counts, follow button, goods cart, gifts, red packets, popularity rank and a draggable
 * info card. initView reads the stream id and room data from the arguments, sends the share
 * requests, sizes the layout, then setViewInfo starts the player, joins the room's IM group and
 * asks for chat history and gift info. Each HTTP reply comes back through onMsgResult, matched by
 * the request code given to doHttp, while IM callbacks and player events change the same views.
 * liveData is shared mutable state: follow replies, EventBus events and like updates write its
 * is_follow and praise_count, and later checks read them. onDestroy releases the player, IM,
 * handler callbacks, timer, Rx subscription, executor and EventBus registration.
 */
package com.ixdavio.supplier.ui.liveplay.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.DisplayMetrics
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
import com.fenteno.easyglide.EasyGlide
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
import com.ixdavio.supplier.model.UserIntoLiveBean
import com.ixdavio.supplier.model.event.ChangeFollowEvent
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
import com.ixdavio.supplier.utils.tool.StopOtherSoundHelper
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
import com.ixdavio.supplier.view.BuyCarCheckView
import com.ixdavio.supplier.view.IReturnHttpListener
import com.ixdavio.supplier.view.TXMessageListener
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.ui.TXCloudVideoView

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the player listener, the presenter's HTTP result listener and the IM listener, so
 * player events, server replies and room messages all arrive in this one object.
 */
class PlayerLiveFragment : BaseLazyFragment(), ITXLivePlayListener, IReturnHttpListener, TXMessageListener {

    /**
     * Holds the follow-tip countdown started by startCutdown; it is disposed before each restart
     * and in onDestroy.
     */
    var mDisposable: Disposable?=null

    var stringUtils: StringUtils = StringUtils()
    var goodsHelper: GoodsHelper = GoodsHelper()

    /**
     * Counts like taps since the last upload; zero means no upload is waiting, so the next tap
     * starts a new three-second window.
     */
    var dowmLikeItem = 0
    /**
     * member_num and praise_count hold the latest counts from setingInfo or returnLikeSee, and
     * liveOver passes them to the end-of-live dialog.
     */
    var member_num = 0
    var praise_count = 0
    var imUtil: TXIMUtil = TXIMUtil()
    var txPlayerUtils: TXPlayerUtils = TXPlayerUtils()
    /**
     * Filled by onMsgResult from the plain share request in getShareInfo; the share button does
     * nothing while it is null.
     */
    var shareBean: LiveShareBean.MainData? = null
    var giftInfoBean: GiftInfoBean.MainData? = null
    /**
     * Filled from the second share request in getShareInfo, the one sent with the activity flag
     * set to "1".
     */
    var giftShareBean: LiveShareBean.MainData? = null
    /**
     * True when the horizontal pager rests on its right page and false when it rests on its left
     * page, as set by the touch listener in setHscollView.
     */
    var isWidgetVisible = false
    var streamId = ""
    lateinit var liveUtil: LiveHelperUtil
    var groupID = ""
    lateinit var mPresenter: APINewPresenter
    /**
     * Set by notifyRedPacket so that the next INT_THIRTY reply opens the red-packet dialog with
     * fresh data, then cleared.
     */
    var isOpenRedDialog=false
    /**
     * Only shut down in onDestroy when it is non-null.
     */
    var redPacketCountDown: ScheduledExecutorService? = null
    var redCountDown = 9
    lateinit var msgAdapter: LiveMsgAdpter

    /**
     * Set in initView from the arguments; almost every method reads it, so it must not be touched
     * before initView has run.
     */
    lateinit var liveData: UserIntoLiveBean.Data
    /**
     * Assigned only when the card's status_display is 1.
     */
    lateinit var mCardInfo: CardInfoBean.CardInfo
    /**
     * The anchor's owner id; it is compared with the local IM user id to choose the anchor flag
     * when a chat message is sent.
     */
    var userAnchorID = ""
    var liveUserName = ""
    var liveUserHead = ""
    var stopSounds: StopOtherSoundHelper? = null

    /**
     * The follow-tip image; isShowTip shows it and a follow reply hides it.
     */
    var iv_live_care: ImageView? = null

    /**
     * Handler shared by like batching and room messages; its pending callbacks are removed in
     * onDestroy.
     */
    var hander: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Taps during the three-second delay only raise dowmLikeItem, so they go out as one
            // request. Example: five taps within three seconds, then clikLike sends 5 and the
            // counter drops back to 0.
            if (msg.what == Int_THREE) {
                //延时上传点赞数量后重新计数
                postDelayed({
                    clikLike()
                    // Reset after clikLike because clikLike reads the counter to build its
                    // request.
                    dowmLikeItem = 0
                }, 3000)
            } else if (msg.what == Int_FOUR) {
                LiveMessageHandler(this@PlayerLiveFragment).handleMessage(msg)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //禁止屏幕锁屏
        stringUtils.setingScreenBright(activity!!)
        EventBusManager.register(this)
    }

    override fun initData() {
    }

    /**
     * Order matters: the presenter must exist before getShareInfo, streamId and liveData are used
     * by every later step, and liveUtil must be built before setViewInfo calls into it.
     */
    override fun initView() {
        mPresenter = APINewPresenter(this, this.activity!!)
        streamId = arguments!!.getString(STR_STREAMID)!!
        liveData = arguments!!.getParcelable(STR_LIVE_DATA)!!

        mPreferenceDelegates.preference(context!!, STR_TXUSERID, String).findPreference(STR_TXUSERID, "")
        iv_live_care = mRootView!!.findViewById(R.id.iv_live_care)
        EasyGlide.loadHighQualityImage(context, R.mipmap.ic_live_care_tip, iv_live_care!!)
        // finish() does not return from this method, so the setup below still runs with the empty
        // stream id.
        if (TextUtils.isEmpty(streamId)) {
            activity!!.finish()
        }
        liveUtil = LiveHelperUtil(activity!!, activity!!.supportFragmentManager, streamId)
        getShareInfo()
        adapterAppbar()
        setHscollView()
        // group_id and the owner must be non-null here, or the !! operators throw.
        groupID = liveData.group_id!!
        userAnchorID = liveData.owner!!.owner_id
        groupID = liveData.group_id!!
        setViewInfo()
        // The card info may be null; setCardInfo then leaves the card view as inflated.
        setCardInfo(liveData.info_card)

        setListener()
    }

    /**
     * Sets this fragment as the click listener on each control; onClick dispatches by view id.
     */
    private fun setListener(){
        view!!.findViewById<ImageView>(R.id.iv_live_user).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.layout_seting_live_goods_car).setOnClickListener(this)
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


    /**
     * Starts the room: stores the room id in the global ConstantStringValue, fills the header,
     * attaches the chat adapter, starts playback of liveData.url and joins the IM group.
     */
    private fun setViewInfo() {
        ConstantStringValue.liveBuyROOMID = streamId

        setingInfo()
        stopSounds = StopOtherSoundHelper(activity!!)
        msgAdapter = LiveMsgAdpter(liveData.owner!!.owner_id, activity!!)
        //展示消息列表
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity!!)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = msgAdapter
        //开启播放视频
        txPlayerUtils.initPlayer(activity!!, this, view!!.findViewById<TXCloudVideoView>(R.id.mVideoView))
        txPlayerUtils.startPlay(liveData.url)
        //开启im聊天
        imUtil.initTxImWithGroup(activity!!, liveData.group_id!!, strUtils)
        // liveUtil gets the presenter and the IM helper, with this fragment as the IM return
        // listener, before the gift module and like animation are set up.
        liveUtil.setHttp(mPresenter)
        liveUtil.setImReturn(imUtil, this)
        liveUtil.setkeyCard()
        liveUtil.initGiftModule(view!!.findViewById(R.id.view_gift))
        //设置点赞的动画view
        liveUtil.heartLike(view!!.findViewById(R.id.iv_live_setting_like), resources, view!!.findViewById(R.id.view_diverg))
        getMsgList()
        // Requests gift info with false, so the reply only refreshes the red-packet badge and
        // opens no dialog.
        getGiftInfo(false)
        Glide.with(this).load(R.mipmap.ic_for_call).into(view!!.findViewById<ImageView>(R.id.img_for_call))
        // The badge is set only for the three known supplier statuses; any other value leaves
        // tv_anchor_type as inflated.
        if (liveData.ownerSupplierStatus == ConstansTypeValue.TBB_NO_SUPPLIER) {
            view!!.findViewById<TextView>(R.id.tv_anchor_type).setVisibility(View.INVISIBLE)
        } else if (liveData.ownerSupplierStatus == ConstansTypeValue.TBB_SINGLE_SUPPLIER) {
            view!!.findViewById<TextView>(R.id.tv_anchor_type).setVisibility(View.VISIBLE)
            view!!.findViewById<TextView>(R.id.tv_anchor_type).setBackgroundResource(R.drawable.shape_live_anchor_single_bg)
            view!!.findViewById<TextView>(R.id.tv_anchor_type).setText("个人")
        } else if (liveData.ownerSupplierStatus == ConstansTypeValue.TBB_COMPANY_SUPPLIER) {
            view!!.findViewById<TextView>(R.id.tv_anchor_type).setVisibility(View.VISIBLE)
            view!!.findViewById<TextView>(R.id.tv_anchor_type).setBackgroundResource(R.drawable.shape_live_anchor_supplier_bg)
            view!!.findViewById<TextView>(R.id.tv_anchor_type).setText("企业")
        }
    }

    /**
     * 获取分享地址
     */
    private fun getShareInfo() {
        // Both requests go to the same share URL. The plain one is answered under INT_HTTP_FOUR
        // and stored in shareBean; the one with the activity flag goes out under Int_Eleven.
        val map = HashMap<String, String>()
        map[STR_ROOM_ID] = streamId
        mPresenter.doHttp(activity!!, UrlUtil.URL_LV_ROOM_SHARE_LIVE, map, INT_HTTP_FOUR)
        val map1 = HashMap<String,String>()
        map1[STR_ROOM_ID] = streamId
        map1[STR_IS_ACTIVITY] = "1"
        mPresenter.doHttp(activity!!, UrlUtil.URL_LV_ROOM_SHARE_LIVE, map1, Int_Eleven)
    }

    /**
     * Sends no parameters; isClick only chooses the reply code. INT_TWELVE opens the gift dialog,
     * and INT_THIRTY only updates the red-packet entry.
     */
    private fun getGiftInfo(isClick: Boolean) {
        val map = HashMap<String, String>()
        if (isClick) {
            mPresenter.doHttp(activity!!, UrlUtil.URL_LV_GIFT_SEND_INFO, map, INT_TWELVE)
        } else {
            mPresenter.doHttp(activity!!, UrlUtil.URL_LV_GIFT_SEND_INFO, map, INT_THIRTY)
        }
    }

    override fun liveOver(returninfo: String) {
        LiveClossSetingDilog.showDialog(activity!!, returninfo, liveData.owner!!.user_name, liveData.owner!!.headimg, member_num.toString(), praise_count.toString())
    }

    /**
     * Acts only when the removed user is the local IM user; removals of other viewers are ignored.
     */
    override fun outRoom(message: String, userid: String) {
        if (userid == liveUtil.TXIMUserid) {
            liveUtil.showOutRoomDialog(message)
        }
    }

    /**
     * Muting the local user makes the input bar unclickable and swaps the speak label for the
     * muted label; cancelSpeaking undoes both, and setingInfo applies the same state from
     * liveData.is_mute.
     */
    override fun noSpeaking(username: String, userid: String) {
        if (userid == liveUtil.TXIMUserid) {
            ToastCommonUtils.showLiveRoomToast(username)
            view!!.findViewById<ConstraintLayout>(R.id.constraintLayout_edt).setClickable(false)
            view!!.findViewById<TextView>(R.id.tv_no_speak).setVisibility(View.VISIBLE)
            view!!.findViewById<TextView>(R.id.tv_speak).setVisibility(View.GONE)
        }
    }

    override fun cancelSpeaking(username: String, userid: String) {
        if (userid == liveUtil.TXIMUserid) {
            ToastCommonUtils.showLiveRoomToast(username)
            view!!.findViewById<ConstraintLayout>(R.id.constraintLayout_edt).setClickable(true)
            view!!.findViewById<TextView>(R.id.tv_no_speak).setVisibility(View.GONE)
            view!!.findViewById<TextView>(R.id.tv_speak).setVisibility(View.VISIBLE)
        }
    }

    override fun hintEdtView() {
        view!!.findViewById<LinearLayout>(R.id.layout_edt_msg).setVisibility(View.GONE)
    }

    /**
     * Appends the message and scrolls to the last index, which is size minus one.
     */
    override fun returnMsgView(bean: LiveIMBean.Data) {
        msgAdapter.addData(bean)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(msgAdapter.getData().size - Int_ONE)
    }

    /**
     * Counts above 10000 are shown in units of ten thousand with a "w" suffix. For example, 12345
     * passes 1.2345 to NumberUtils.getDoubleOne; exactly 10000 is still shown in full, because the
     * test is strictly greater.
     */
    override fun returnLikeSee(member_num: Int, praise_count: Int) {
        this.member_num = member_num
        this.praise_count = praise_count
        //更新点赞和观看人数
        if (member_num > 10000) {
            view!!.findViewById<TextView>(R.id.tv_live_watch_no).text = NumberUtils.getDoubleOne(member_num / 10000.toDouble()).toString() + "w人观看"
        } else {
            view!!.findViewById<TextView>(R.id.tv_live_watch_no).text = "$member_num" + "人观看"
        }
        if (praise_count > 10000) {
            view!!.findViewById<TextView>(R.id.tv_live_like_no).text = NumberUtils.getDoubleOne(praise_count / 10000.toDouble()).toString() + "w点赞"
        } else {
            view!!.findViewById<TextView>(R.id.tv_live_like_no).text = "$praise_count" + "点赞"
        }

        //更新点赞数量
        if (this.praise_count - liveData.praise_count > 3) {
            liveUtil.setShowLike(view!!.findViewById(R.id.view_diverg), 2)
        }
        liveData.praise_count = praise_count
        this.praise_count = praise_count

    }

    /**
     * Routes each presenter reply by the request code given to doHttp. Codes with empty branches,
     * and codes not listed, are ignored.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (liveData == null) return
        if (item == Int_ZREO) {
            //商品列表
            val data = gson.fromJson(result, LiveGoodsBean.MainData::class.java)
            view!!.findViewById<TextView>(R.id.tv_live_goods_car).setText(data.data.goods.size.toString())
            val buyListFragment = DialogBuyListFragment.showDialog(activity!!, streamId, result)
            buyListFragment.setActivityPresenter(mPresenter)
        } else if (item == INT_HTTP_ONE) {
            val data = gson.fromJson(result, GoodsInfoNewBean.MainData::class.java)
            if (data.code == Code_New_OK) {
                GoodSizePopupwindow.setType(Int_TWO)
                // A new size popup opens only when none is showing. Each newly opened popup gets a
                // callback that calls getNoticeCar when an item is checked.
                if (goodsHelper.window != null) {
                    if (!goodsHelper.window!!.isShowing()) {
                        goodsHelper.shareDilog(activity!!, view!!.findViewById(R.id.layout_seting_live_goods_car), data)
                        goodsHelper.window!!.getBuycarReturn(object : BuyCarCheckView {
                            override fun clikChildCheck() {
                                getNoticeCar()
                            }
                        })
                    }
                } else {
                    goodsHelper.shareDilog(activity!!, view!!.findViewById(R.id.layout_seting_live_goods_car), data)
                    goodsHelper.window!!.getBuycarReturn(object : BuyCarCheckView {
                        override fun clikChildCheck() {
                            getNoticeCar()
                        }
                    })
                }
            }
        } else if (item == Int_TWO) {
            val bean = gson.fromJson(result, LiveReturnBean::class.java)
            // The follow tip is hidden whether or not the request succeeded.
            iv_live_care!!.visibility = View.INVISIBLE
            if (bean.code == LIVE_OK_CODE) {
                // On success the local follow state is flipped, not read from the reply, so it
                // stays right only if it matched the server before the request.
                val isFollow = liveData.is_follow
                liveData.is_follow = !isFollow
                changeFollow(liveData.is_follow)
            } else {
                ToastCommonUtils.showCommonToast(activity!!, "请求失败")
            }
        } else if (item == INT_HTTP_FOUR) {
            //分享信息
            shareBean = gson.fromJson(result, LiveShareBean.MainData::class.java)
        } else if (item == Int_FIVE) {
            //获取消息列表历史
            val historyArry = gson.fromJson(result, HistoryMagBean.MainData::class.java)

            // This entry is appended after the history, and also on an empty or failed reply, so
            // the chat list always ends with it.
            val int_ZREO = Int_ZREO
            val message = LiveIMBean.Message()
            val streamId = streamId
            val bean = LiveIMBean.Data(int_ZREO, message, streamId, "")
            if (historyArry.code == LIVE_OK_CODE) {
                if (historyArry.data.size > Int_ZREO) {

                    activity!!.runOnUiThread(Runnable {
                        val list = ArrayList<LiveIMBean.Data>()
                        for (data in historyArry.data) {
                            // An empty is_anchor marks a regular viewer; otherwise the sender is
                            // treated as the anchor only when is_anchor equals "1".
                            if (stringUtils.isEmpty(data.is_anchor)) {
                                list.add(LiveIMBean.createNewData(data.user_id, data.nickname, data.headimg, false, data.time, streamId, data.message))
                            } else {
                                list.add(LiveIMBean.createNewData(data.user_id, data.nickname, data.headimg,  Int_ONE.toString() == data.is_anchor, data.time, streamId, data.message))
                            }
                        }
                        list.add(bean)
                        msgAdapter.addData(list)
                        view!!.findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(msgAdapter.getData().size - Int_ONE)
                    })

                } else {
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
            //礼物专场的分享
            giftShareBean = gson.fromJson(result, LiveShareBean.MainData::class.java)
        } else if (item == INT_TWELVE) {
            //获取送礼信息
            giftInfoBean = gson.fromJson(result, GiftInfoBean.MainData::class.java)
            // Runs whether or not the gift dialog opened. The dialog's send callback writes the
            // new luck_count back into giftInfoBean and refreshes the badge after each gift.
            if (giftInfoBean != null) {
                // Both allowances at zero means no gift can be sent, so only a toast is shown.
                if (giftInfoBean!!.data.sun_count ==0 && giftInfoBean!!.data.star_count == 0) {
                    ToastCommonUtils.showCommonToast("你已用完了送礼次数")
                } else {
                    DialogSendGiftFragment.showDialog(activity!!, liveData.owner!!.owner_id.toString(), giftInfoBean!!.data)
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
            //获取送礼信息
            giftInfoBean = gson.fromJson(result, GiftInfoBean.MainData::class.java)
            if (giftInfoBean != null) {
                isShowRedPacket(giftInfoBean!!.data.luck_count)
            }
            // performClick runs the red-packet branch of onClick, which reads the giftInfoBean
            // just stored.
            if (isOpenRedDialog){
                view!!.findViewById<ConstraintLayout>(R.id.view_red_packet).performClick()
                isOpenRedDialog=false
            }
        }
    }

    /**
     * A gift_rank of -1 hides and disables the red-packet entry whatever the count. Otherwise the
     * entry is shown and clickable, and the number badge appears only for a positive count. For
     * example, 3 shows "3", while 0 hides the badge but leaves a click that shows msg2.
     */
    fun isShowRedPacket(luckyCount: Int) {

        if(liveData.gift_rank==-1){
            view!!.findViewById<ConstraintLayout>(R.id.view_red_packet).setVisibility(View.GONE)
            view!!.findViewById<ConstraintLayout>(R.id.view_red_packet).setClickable(false)
            return
        }
        //判断是否在直播进行抽奖
        view!!.findViewById<ConstraintLayout>(R.id.view_red_packet).setVisibility(View.VISIBLE)
        view!!.findViewById<ConstraintLayout>(R.id.view_red_packet).setClickable(true)
        if (luckyCount > 0) {

            view!!.findViewById<EasyTextView>(R.id.etv_red_packet_num).text=luckyCount.toString()
            view!!.findViewById<EasyTextView>(R.id.etv_red_packet_num).setVisibility(View.VISIBLE)
        } else {
            view!!.findViewById<EasyTextView>(R.id.etv_red_packet_num).setVisibility(View.GONE)
        }
    }

    /**
     * 获取历史消息列表
     */
    fun getMsgList() {
        val map = HashMap<String, String>()
        map[STR_ROOM_ID] = streamId
        map[PAGE] = Int_ZREO.toString()
        mPresenter.doHttp(activity!!, UrlUtil.URL_LV_ROOM_GET_CHAT_MESSAGE, map, Int_FIVE)
    }


    /**
     * A null card changes nothing; a status_display other than 1 hides the card; otherwise the
     * card is stored, filled, placed at its site and made clickable.
     */
    private fun setCardInfo(cardInfo: CardInfoBean.CardInfo?) {
        if (cardInfo == null) return
        if (cardInfo.status_display != 1) {
            view!!.findViewById<ConstraintLayout>(R.id.view_card_control).visibility = View.GONE
            return
        }
        mCardInfo = cardInfo
        CardInfoUtils.initCardInfo(activity!!, view!!.findViewById<ConstraintLayout>(R.id.view_card_control), cardInfo)
        CardInfoUtils.setSite(view!!.findViewById<DragerViewLayout>(R.id.view_card_drager), cardInfo.site)
        view!!.findViewById<RelativeLayout>(R.id.ll_card_info).setOnClickListener(this)


    }

    /**
     * 适配刘海机型，获取状态栏高度
     */
    private fun adapterAppbar() {
        // Finds the platform's status_bar_height dimension. If it is missing, 60 pixels is used,
        // and the appbar placeholder takes that height.
        if (view!!.findViewById<TextView>(R.id.view_appbar) != null) {
            var statusBarHeight = 60
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId)
            }
            val params = view!!.findViewById<TextView>(R.id.view_appbar).getLayoutParams()
            params.height = statusBarHeight
            view!!.findViewById<TextView>(R.id.view_appbar).setLayoutParams(params)
        }

    }


    override fun onClick(v: View?) {
        when (v!!.getId()) {
            R.id.constraintLayout_edt -> {
                //打开输入框
                view!!.findViewById<LinearLayout>(R.id.layout_edt_msg).setVisibility(View.VISIBLE)
                view!!.findViewById<EditText>(R.id.edt_live).requestFocus()
                strUtils.himeInput(activity!!)
            }
            R.id.iv_live_seting_more -> {
                liveUtil.showMorePopuWindow(view!!.findViewById(R.id.iv_live_seting_more), "举报")
            }
            // The animation plays on every tap, but only the first tap of a window sends the
            // upload message. handleMessage is called directly on the UI thread, and the upload
            // itself is delayed with postDelayed.
            R.id.iv_live_setting_like -> {
                //点赞
                liveUtil.setShowLike(view!!.findViewById(R.id.view_diverg))
                if (dowmLikeItem == 0) {
                    //每隔3秒上传点赞数量到后台
                    val message = Message()
                    message.what = Int_THREE
                    hander.handleMessage(message)
                }
                dowmLikeItem++
            }
            R.id.iv_live_user -> {
                //用户主页
                AnchorInfoActivity.start(activity!!, liveData.owner!!.owner_id, liveData.owner!!)
            }
            R.id.iv_seting_share -> {
                //分享
                if (shareBean != null) {
                    liveUtil.showShareDialog(v, shareBean!!, true)
                }
            }
            R.id.layout_seting_live_goods_car -> {
                // 商品列表
                getGoods()
            }
            R.id.tv_follow -> setFollowLiveUser(liveData.is_follow)
            R.id.tv_go_main -> activity!!.finish()
            // Blank input is ignored. The text is saved, sent through IM with flag 1 when the
            // local user is the anchor and 0 otherwise, and echoed into the local list at once.
            R.id.tv_live_send_msg -> {
                if (!strUtils.isEmpty(view!!.findViewById<EditText>(R.id.edt_live).text.toString())) {
                    liveUtil.saveMessage(view!!.findViewById<EditText>(R.id.edt_live).text.toString(), false)
                    if (userAnchorID == liveUtil.TXIMUserid) {
                        imUtil.sendMessageInLive(view!!.findViewById<EditText>(R.id.edt_live).text.toString(), 1)
                    } else {
                        imUtil.sendMessageInLive(view!!.findViewById<EditText>(R.id.edt_live).text.toString(), 0)
                    }
                    val message = LiveIMBean.Message()
                    message.headimg = liveUtil.headImage
                    message.show_message = view!!.findViewById<EditText>(R.id.edt_live).text.toString()
                    message.nick_name = liveUtil.username
                    message.user_id = liveUtil.TXIMUserid
                    message.userIdentity = 1
                    val data = LiveIMBean.Data(Int_ONE, message, streamId, "")
                    msgAdapter.addData(data)
                    view!!.findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(msgAdapter.getData().size - Int_ONE)
                    if (liveUtil.isShowKeyCard) {
                        strUtils.himeForceInput(activity!!, view!!.findViewById<EditText>(R.id.edt_live))
                    }

                    // Cleared last, because every step above reads the text from the field.
                    view!!.findViewById<EditText>(R.id.edt_live).setText("")
                }
            }
            R.id.view_for_call -> getGiftInfo(true)
            R.id.view_red_packet ->{
                //红包点击事件
                if(giftInfoBean!!.data.luck_count<=0){
                    ToastCommonUtils.showCommonToast(giftInfoBean!!.data.msg2)
                    return
                }
                DialogRedPacketFragment.showDialog(activity!!,giftInfoBean!!.data.luck_count).setRedPacketListener(PlayerRedPacketListener(this))
            }

        }
    }





    override fun onResume() {
        super.onResume()
        txPlayerUtils.onResume()
    }

    override fun onPause() {
        super.onPause()
        txPlayerUtils.onPause()

    }

    /**
     * liveUtil is checked first because initView may not have run; super.onDestroy is called last,
     * after the player, IM, handler, timer, Rx subscription, executor and EventBus are released.
     */
    override fun onDestroy() {
        txPlayerUtils.onDestory()
        if (::liveUtil.isInitialized) {
            liveUtil.onDestory()
        }
        imUtil.outIM()
        hander.removeCallbacksAndMessages(null)
        timer?.cancel()
        mDisposable?.dispose()
        if (redPacketCountDown != null) {
            redPacketCountDown!!.shutdownNow()
        }
        EventBusManager.unregister(this)
        super.onDestroy()
    }

    /**
     * 初始化数据
     */
    fun setingInfo() {
        liveUserName = liveData.owner!!.user_name
        view!!.findViewById<TextView>(R.id.tv_live_user_name).text = liveUserName
        view!!.findViewById<TextView>(R.id.tv_live_goods_car).text = liveData.count_product
        view!!.findViewById<LinearLayout>(R.id.ll_net_status).visibility = View.INVISIBLE
        changeFollow(liveData.is_follow)
        //更新点赞和观看人数
        member_num = liveData.member_num
        // The same ten-thousand formatting as returnLikeSee, applied to the counts in the entry
        // data.
        if (member_num > 10000) {
            view!!.findViewById<TextView>(R.id.tv_live_watch_no).text = "" + NumberUtils.getDoubleOne(liveData.member_num / 10000.toDouble()).toString() + "w人观看"
        } else {
            view!!.findViewById<TextView>(R.id.tv_live_watch_no).text = "" + liveData.member_num + "人观看"
        }

        // A zero or negative praise count leaves the like label and praise_count as they were.
        if (liveData.praise_count > Int_ZREO) {
            praise_count = liveData.praise_count
            if (praise_count > 10000) {
                view!!.findViewById<TextView>(R.id.tv_live_like_no).text = NumberUtils.getDoubleOne(praise_count / 10000.toDouble()).toString() + "w点赞"
            } else {
                view!!.findViewById<TextView>(R.id.tv_live_like_no).text = "$praise_count" + "点赞"
            }
        }
        view!!.findViewById<TextView>(R.id.tv_live_id).text = "示例ID：$streamId"
        //设置头像和用户信息
        liveUserHead = liveData.owner!!.headimg
        EasyGlide.loadCircleImage(activity!!, liveUserHead, view!!.findViewById<ImageView>(R.id.iv_live_user), R.mipmap.head_default)

        initRankActivity(liveData.gift_rank)
        if(liveData.is_mute==1){

            //已被禁言
            view!!.findViewById<ConstraintLayout>(R.id.constraintLayout_edt).setClickable(false)
            view!!.findViewById<TextView>(R.id.tv_no_speak).setVisibility(View.VISIBLE)
            view!!.findViewById<TextView>(R.id.tv_speak).setVisibility(View.GONE)
        }
    }

    /**
     * 初始化人气排名入口
     * @param rank 排名，-1 时不显示
     */
    private fun initRankActivity(rank:Int){
        if(liveData.gift_rank==-1){
            view!!.findViewById<ConstraintLayout>(R.id.view_for_call).setVisibility(View.GONE)
            view!!.findViewById<ConstraintLayout>(R.id.view_for_call).setClickable(false)
            return
        }
        if(rank==-1){
            view!!.findViewById<ConstraintLayout>(R.id.view_for_call).setVisibility(View.GONE)
            view!!.findViewById<ConstraintLayout>(R.id.view_for_call).setClickable(false)
        }else {
            if(1<=rank&&100>=rank){
                view!!.findViewById<ConstraintLayout>(R.id.view_for_call).setVisibility(View.VISIBLE)
                view!!.findViewById<EasyTextView>(R.id.etv_popularity_count).text=""+rank
                view!!.findViewById<ConstraintLayout>(R.id.view_for_call).setClickable(true)
            }else {
                view!!.findViewById<ConstraintLayout>(R.id.view_for_call).setVisibility(View.VISIBLE)
                view!!.findViewById<EasyTextView>(R.id.etv_popularity_count).text=""+"100+"
                view!!.findViewById<ConstraintLayout>(R.id.view_for_call).setClickable(true)
            }
        }
    }

    /**
     * 关注样式的改变
     *
     * @param isFollow
     */
    private fun changeFollow(isFollow: Boolean) {
        // The button stays visible in both states; only its text and background change.
        if (!isFollow) {
            //未关注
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
     * Both pages are set to the screen width, so the scroll view holds two screens and ends at one
     * of them. On release, a scroll past half the width snaps right; otherwise it snaps left.
     * Example with width 1080: release at 600 goes right, at 500 goes left.
     */
    fun setHscollView() {
        isWidgetVisible = true
        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        val width = dm.widthPixels
        val params = LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
        view!!.findViewById<View>(R.id.view_hscroll).layoutParams = params
        view!!.findViewById<ConstraintLayout>(R.id.cs_setting_info).layoutParams = params

        view!!.findViewById<HorizontalScrollView>(R.id.hscrollview).setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                //松手时根据滑动距离决定显示或隐藏直播信息
                if (event.action == MotionEvent.ACTION_UP) {
                    val scrollView = view!!.findViewById<HorizontalScrollView>(R.id.hscrollview)
                    if (scrollView.scrollX > width / 2) {
                        scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT)
                        isWidgetVisible = true
                    } else {
                        scrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT)
                        isWidgetVisible = false
                    }
                    return true
                }
                return false
            }
        })
        // Posted so the scroll to the right page runs after layout, which makes the right page the
        // starting position.
        view!!.findViewById<HorizontalScrollView>(R.id.hscrollview).post(object : Runnable {

            override fun run() {
                view!!.findViewById<HorizontalScrollView>(R.id.hscrollview).fullScroll(HorizontalScrollView.FOCUS_RIGHT)
            }
        })

        view!!.findViewById<RecyclerView>(R.id.recyclerView).setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Stops the pager from taking over touches that begin in the chat list, so chat
                // scrolling does not switch pages.
                if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                    view!!.findViewById<HorizontalScrollView>(R.id.hscrollview).requestDisallowInterceptTouchEvent(true)
                }
                return false
            }
        })
    }


    /**
     * The reply arrives under Int_ZREO and opens the goods list dialog.
     */
    fun getGoods() {
        val map = HashMap<String, String>()
        map[STR_ROOM_ID] = streamId
        mPresenter.doHttp(activity!!, UrlUtil.URL_LV_GOODS_PRODUCT_LIVE, map, Int_ZREO)
    }

    /**
     * Sends the room, group and local nickname when an item is checked in the size popup.
     */
    fun getNoticeCar() {
        val map = HashMap<String, String>()
        map[STR_ROOM_ID] = streamId
        map[STR_NICK_NAME] = liveUtil.username
        map[STR_GROUP_ID] = groupID
        mPresenter.doHttp(activity!!, UrlUtil.URL_LV_GOODS_LIVE_PRODUCT_ADD_CAR, map, Int_SEVEN)
    }

    //关注主播
    private fun setFollowLiveUser(isFollow: Boolean) {
        // The current follow state picks either follow or unfollow, each with its own parameter
        // key; both replies arrive under Int_TWO, which flips the local state.
        if (!isFollow) {
            val map = HashMap<String, String>()
            map[STR_F_USER_ID] = userAnchorID
            map[STR_LIVE_ROOM_ID] = streamId
            mPresenter.doHttp(activity!!, UrlUtil.URL_LV_RELATIONSHIP_FOLLOW, map, Int_TWO)
        } else {
            val map = HashMap<String, String>()
            map[STR_UF_USER_ID] = userAnchorID
            mPresenter.doHttp(activity!!, UrlUtil.URL_LV_RELATIONSHIP_UNFOLLOW, map, Int_TWO)
        }
    }

    //统计点赞
    fun clikLike() {
        // Sends the like taps counted in the current window; the handler resets the counter after
        // this call.
        val map = HashMap<String, String>()
        map[STR_ROOM_ID] = streamId
        map[STR_ROOM_GROUP_ID] = groupID
        map[STR_PRAISE_COUNT] = "" + this.dowmLikeItem
        mPresenter.doHttp(activity!!, UrlUtil.URL_LV_ROOM_PRAISE, map, Int_THREE)
    }


    override fun rankNotice(bean: LiveIMBean.Message) {
        initRankActivity(bean.rank)
    }

    /**
     * Only coupons with send_type 0 open the coupon dialog.
     */
    override fun couponRush(message: LiveIMBean.Message) {
        //优惠券发放
        if (message.send_type == 0) {
            DialogCouponRushFragment.showDialog(activity!!, message)
        }

    }

    override fun editInfoCard(message: LiveIMBean.Message) {
        // Hides the card when it is switched off; otherwise it only moves the card to the new
        // site, without filling its content again.
        if (message.status_display != 1) {
            view!!.findViewById<ConstraintLayout>(R.id.view_card_control).visibility = View.GONE
            return
        }
        CardInfoUtils.setSite(view!!.findViewById<DragerViewLayout>(R.id.view_card_drager), message.site)
    }

    /**
     * Requests gift info again and sets the flag, so the INT_THIRTY reply opens the red-packet
     * dialog itself.
     */
    override fun notifyRedPacket() {
        //刷新红包通知
        isOpenRedDialog=true
        getGiftInfo(false)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUISingleEvent(event: ChangeFollowEvent) {
        // This updates the button and keeps liveData.is_follow in step with it.
        if (::liveData.isInitialized) {
            liveData.is_follow = event.follow
        }
        changeFollow(event.follow)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUISingleEvent(event: DialogCareLive) {
        // Only events for this room are handled; the state is flipped, not set, to match a follow
        // made in the dialog.
        if (event.streamId.equals(streamId)) {
            val isFollow = liveData.is_follow
            liveData.is_follow = !isFollow
            changeFollow(liveData.is_follow)
        }

    }

    override fun onPlayEvent(event: Int, param: Bundle?) {
        LogHelper.d("TXPlayerLiveFragment  " + event)
        // Any of these error codes shows the wait layout, toasts the event's EVT_MSG (or a
        // fallback when there is no bundle) and finishes the activity. The cast assumes the host
        // is PlayerNewActivity.
        if (event == -2306 || event == -2307 || event == -2302 || event == -2303 || event == -2304) {
            (activity as PlayerNewActivity).hideImageBg()
            if (view!!.findViewById<RelativeLayout>(R.id.layout_wait) != null) {
                view!!.findViewById<RelativeLayout>(R.id.layout_wait).visibility = View.VISIBLE
            }
            if (param != null) {
                ToastCommonUtils.showCommonToast(param.getString("EVT_MSG"))
            } else {
                ToastCommonUtils.showCommonToast("视频读取错误")
            }
            activity!!.finish()
        } else if (event == 2004) {
            view!!.findViewById<RelativeLayout>(R.id.layout_wait).visibility = View.GONE
        } else if (event == 2006) {
            txPlayerUtils.stopPlay()
        } else if (event == 2009 || event == 2011) {

        } else if (event == 3005) {
            ToastCommonUtils.showCommonToast("流读取失败")
        } else if (event == 3001) {
            ToastCommonUtils.showCommonToast("DNS连接失败")
        } else if (event == 3002) {
            ToastCommonUtils.showCommonToast("连接服务器失败")
        } else if (event == 2003) {
            (activity as PlayerNewActivity).hideImageBg()
            startCutdown()
            carDialogCutDown(liveData.owner!!.owner_id, liveData.fans_count)
        } else if (event == -2301) {
            txPlayerUtils.stopPlay()
        }
    }

    /**
     * Showing the tip makes it visible for five seconds, then invisible again; any exception is
     * swallowed.
     */
    fun isShowTip(isShow: Boolean) {
        try {
            if (iv_live_care == null) {
                return
            }
            if (isShow) {
                iv_live_care!!.visibility = View.VISIBLE
                iv_live_care!!.postDelayed(Runnable { iv_live_care!!.visibility = View.INVISIBLE }, 5000)
                iv_live_care!!.invalidate()
            } else {
                iv_live_care!!.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {

        }

    }
    /**
     * Timer for the follow dialog; it is cancelled before each new schedule and in onDestroy.
     */
    var timer: Timer? = null
    /**
     * Does nothing for a followed anchor. In RxJava 2, intervalRange with a count of 0 emits
     * nothing and completes after the initial delay, so the tip appears about ten seconds later on
     * the main thread.
     */
    fun startCutdown(){
        if(mDisposable!=null){
            mDisposable!!.dispose()
        }
        if(liveData == null || liveData.is_follow){
            return
        }
        mDisposable = Flowable.intervalRange(0,0,10,1,TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { }
                .doOnComplete {
                    if (streamId == streamId) {
                        isShowTip(true)
                    }
                    LogHelper.d("doOnComplete")
                }
                .subscribe()
    }
    private fun initVideo() {
    }

    /**
     * The preference holds a date followed by comma-separated anchor ids. When it starts with
     * today's date and the list after the date contains this anchor, no dialog is scheduled.
     * Example: "<today>,a1,a2" with anchor a2 skips the dialog.
     */
    fun carDialogCutDown(ownerId: String, fansCount: String = "") {
        if (timer != null) timer!!.cancel()
        val showedAnchors = mPreferenceDelegates.preference(BaseApplication.context, STR_LIVE_CURRDAY_SHOWED, "").findPreference(STR_LIVE_CURRDAY_SHOWED, "")
        var isInclude = false
        if (!strUtils.isEmpty(showedAnchors)) {
            val formatYMD = TimeUtil.getFormatYMD()
            if (showedAnchors.startsWith(formatYMD))
                isInclude = showedAnchors.split(",").drop(1).contains(this.userAnchorID)
        }
        if (isInclude) return
        timer = Timer()
        // TimerTask runs on the timer's own thread, so showCareDialog has to post its UI work back
        // to a view.
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                showCareDialog(ownerId, fansCount)

            }
        }, TIME_CARE_DIALOG)
    }

    /**
     * Skips when the activity or scroll view is gone or the anchor is already followed. After the
     * dialog shows, this anchor is added to today's list; a stored value from another day, or an
     * empty one, is replaced by today's date plus this id, so the list starts over each day.
     */
    fun showCareDialog(ownerId: String, fansCount: String) {
        if (activity == null || liveData == null || liveData.is_follow || view!!.findViewById<HorizontalScrollView>(R.id.hscrollview) == null) return
        view!!.findViewById<HorizontalScrollView>(R.id.hscrollview).post(Runnable {
            val fragment = DialogCareLiveFragment.instance(activity!!,
                    liveData.owner!!.headimg,
                    fansCount,
                    liveData.owner!!.user_name,
                    ownerId,
                    streamId)
            if (fragment != null) {
                fragment.show(childFragmentManager, "LiveListPlayActivity")
            }
            val sharedPreference = mPreferenceDelegates.preference(BaseApplication.context, STR_LIVE_CURRDAY_SHOWED, "")
            val showedAnchors = sharedPreference.findPreference(STR_LIVE_CURRDAY_SHOWED, "")
            //最新显示的主播id
            if (!strUtils.isEmpty(showedAnchors)) {
                val formatYMD = TimeUtil.getFormatYMD()
                if (showedAnchors.startsWith(formatYMD)) {
                    if (!showedAnchors.split(",").drop(1).contains(liveData.owner!!.owner_id)) {
                        val anchorId = showedAnchors + "," + liveData.owner!!.owner_id
                        sharedPreference.putPreference(STR_LIVE_CURRDAY_SHOWED, anchorId)
                    }
                } else {
                    val anchorId = formatYMD + "," + liveData.owner!!.owner_id
                    sharedPreference.putPreference(STR_LIVE_CURRDAY_SHOWED, anchorId)
                }
            } else {
                val anchorId = TimeUtil.getFormatYMD() + "," + liveData.owner!!.owner_id
                sharedPreference.putPreference(STR_LIVE_CURRDAY_SHOWED, anchorId)
            }
        })
    }

    /**
     * Failed requests are ignored here, with no toast or retry.
     */
    override fun onFail(item: Int, result: String) {}

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_tx_player_live
    }


    override fun onInvisible() {}


    override fun onNetStatus(status: Bundle?) {}



    override fun hintBeautyView() {
    }
    override fun showBeautyView() {
    }


    override fun returnTime(timeStr: String) {

    }


    override fun giftNotice(bean: LiveIMBean.Message) {

    }

    companion object {

        /**
         * The bundle must hold STR_STREAMID and STR_LIVE_DATA, because initView reads both with !!
         * and throws if either is missing.
         */
        fun newInstance(bundle: Bundle): PlayerLiveFragment {
            val fragment = PlayerLiveFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
