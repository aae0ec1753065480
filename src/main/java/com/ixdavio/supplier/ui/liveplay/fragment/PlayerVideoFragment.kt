/*
 * Plays a recorded live-room video with the PLDroid player and shows the room around it: the
 * anchor's profile, viewer and like counts, chat history, coupon card, goods cart and a follow
 * prompt. initView reads the stream id and room data from the arguments, wires the views, requests
 * share info and chat history, and starts the player. Once the player reports it is prepared, a
 * one-second ticker keeps timeLong, the seek bar and the time label moving. Requests go through
 * mPresenter with an integer tag, and onMsgResult branches on that same tag to parse each reply.
 * Follow state lives in liveData.is_follow; the ticker pool, the Rx countdown, the dialog timer,
 * the IM session and the EventBus registration are released in onDestroy.
 */
package com.ixdavio.supplier.ui.liveplay.fragment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.annotation.RequiresApi
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar

import com.pili.pldroid.player.AVOptions
import com.pili.pldroid.player.PLOnCompletionListener
import com.pili.pldroid.player.PLOnErrorListener
import com.pili.pldroid.player.PLOnInfoListener
import com.pili.pldroid.player.PLOnPreparedListener
import com.pili.pldroid.player.PLOnSeekCompleteListener
import com.pili.pldroid.player.PLOnVideoSizeChangedListener
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LiveMsgAdpter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.manage.EventBusManager
import com.ixdavio.supplier.model.CardInfoBean
import com.ixdavio.supplier.model.DialogCareLive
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
import com.ixdavio.supplier.ui.live.utils.CardInfoUtils
import com.ixdavio.supplier.ui.live.utils.LiveHelperUtil
import com.ixdavio.supplier.ui.liveplay.activity.AnchorInfoActivity
import com.ixdavio.supplier.ui.liveplay.activity.PlayerNewActivity
import com.ixdavio.supplier.ui.main.activity.ShoppingCartThreeActivity
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.NumberUtils
import com.ixdavio.supplier.utils.tool.StopOtherSoundHelper
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.TimeUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.pupuwindow.GoodSizePopupwindow
import com.ixdavio.supplier.utils.view.viewutil.GoodsHelper
import com.ixdavio.supplier.utils.view.viewutil.PlayingControlUtils
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnHttpListener
import com.ixdavio.supplier.view.LiveLikeSeeListener

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_video_playing.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the listener for the player's prepared, info, completion, size, error and seek
 * callbacks, for presenter replies and for like and viewer updates; several of these overrides are
 * empty.
 */
class PlayerVideoFragment : BaseLazyFragment(), PLOnInfoListener,
        PLOnCompletionListener, PLOnVideoSizeChangedListener, PLOnErrorListener,
        PLOnPreparedListener, IReturnHttpListener, PLOnSeekCompleteListener, LiveLikeSeeListener {


    /**
     * Assigned in initView only after the stream id check passes, so onDestroy checks
     * isInitialized before using it.
     */
    lateinit var liveUtil: LiveHelperUtil
    /**
     * Copied from liveData.praise_count in setInitView.
     */
    var livePraiseCount: Int = 0
    /**
     * Room data parcelled into the arguments under STR_LIVE_DATA. Its is_follow flag is the one
     * follow state that the button, the follow tip and the care dialog all read.
     */
    lateinit var liveData: UserIntoLiveBean.Data
    /**
     * Total duration in milliseconds, read from the player in onPrepared. It stays zero until
     * then, and the ticker skips seek bar updates while it is zero.
     */
    var videoTotalTime: Long = 0
    var streamId: String? = null
    var viewAnimIntofollow: Animation? = null
    var viewAnimOutfollow: Animation? = null
    var viewAnimIntoRoom: Animation? = null
    var viewAnimOutoRoom: Animation? = null
    var viewAnimIntoAddCar: Animation? = null
    var viewAnimOutAddCar: Animation? = null
    /**
     * Set in onPrepared. onResume and onStop only drive the ticker once it is true.
     */
    var isPrepared = false//是否准备好了
    /**
     * Single-thread scheduler behind the one-second playback ticker. It is replaced on every
     * setStarTime and shut down on pause, seek release, completion and destroy.
     */
    var pool: ScheduledExecutorService? = null//延时任务
    /**
     * Number of like taps in this session; clikLike sends it as the praise count.
     */
    var dowmLikeItem = 0
    /**
     * Playback position in whole seconds. The ticker advances it, and seeks and completion rewrite
     * it.
     */
    var timeLong: Long = 0//播放时长
    /**
     * The touch listener in setHscollView sets this true on seek bar down or move and false on up.
     * The ticker does not advance while it is true.
     */
    var isSeekTouching: Boolean = false//用户是否手动拖动进度条
    var goodsHelper = GoodsHelper()
    var playingControlUtils = PlayingControlUtils()
    var stringUtils = StringUtils()
    var userAnchorID = ""
    var groupID = ""
    /**
     * Filled by the share reply (tag Int_FOUR); share taps do nothing until it arrives.
     */
    var shareBean: LiveShareBean.MainData? = null
    var liveUserName = ""
    var imUtil = TXIMUtil()
    lateinit var msgAdapter: LiveMsgAdpter//消息适配器
    lateinit var mPresenter: APINewPresenter
    var stopSounds: StopOtherSoundHelper? = null//暂停其他音频播放
    var liveUserHead = ""
    var isWidgetVisible: Boolean = false//widget是否显示
    /**
     * Looked up in initData; isShowTip returns early while it is null.
     */
    var iv_live_care: ImageView? = null//关注提示
    var isStartVideo = true
    /**
     * Subscription of the follow-tip countdown. It is disposed before a new one starts and in
     * onDestroy.
     */
    var mDisposable: Disposable? = null
    /**
     * Schedules the care dialog. It is cancelled before rescheduling and in onDestroy.
     */
    var timer: Timer? = null


    var TXIMUserid: String by mPreferenceDelegates.preference(BaseApplication.context, STR_TXUSERID, "")
    var headImage: String by mPreferenceDelegates.preference(BaseApplication.context, STR_HEADIMG, "")
    var username: String by mPreferenceDelegates.preference(BaseApplication.context, STR_NAME, "")
    var AddGoodsCarArray = ArrayList<String>()
    var FollowUserArray = ArrayList<String>()
    var IntoRoomArray = ArrayList<String>()
    var waitTimeFast: Long = 1000
    var waitTime: Long = 2000

    var hander: Handler = object : Handler() {


    }

    /**
     * Registers for the EventBus follow events, paired with the unregister at the end of
     * onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusManager.register(this)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUISingleEvent(event: ChangeFollowEvent) {
         // This event can arrive before initView has assigned liveData, so the flag is only stored
         // when liveData exists; the button is updated either way.
         if (::liveData.isInitialized) {
             liveData.is_follow = event.follow
         }
         changeFollow(event.follow)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUISingleEvent(event: DialogCareLive) {
        // Reacts only to events for this room, and flips the stored flag rather than reading a
        // value from the event.
        if (event.streamId.equals(streamId)) {
            liveData.is_follow =! liveData.is_follow
            changeFollow(liveData.is_follow)
        }
    }



    /**
     * Reads the arguments, builds the helpers and starts the first requests. The presenter is
     * created before the stream id check. When the id is empty, the activity finishes and liveData
     * and liveUtil stay unassigned. liveUtil must exist before setViewInfo, which registers the IM
     * and like listeners on it.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun initView() {
        setListener()
        mPresenter = APINewPresenter(this as IReturnHttpListener, activity!!)
        streamId = arguments!!.getString(STR_STREAMID)
        if (TextUtils.isEmpty(streamId)) {
            activity!!.finish()
            return
        }
        liveData = arguments!!.getParcelable(STR_LIVE_DATA)
        liveUtil = LiveHelperUtil(activity!!, activity!!.supportFragmentManager, streamId!!)
        liveUtil.heartLike(viewLike = iv_live_setting_like, resources = resources, view_diverg =  view_diverg)
        liveUtil.setHttp(mPresenter)
        ConstantStringValue.liveBuyROOMID = streamId!!
        setHscollView()
        adapterAppbar()
        sendShare()
        // userAnchorID and groupID feed the follow and like requests. The assertions require the
        // room data to carry an owner and a group id.
        userAnchorID = liveData.owner!!.owner_id
        groupID = liveData.group_id!!
        setViewInfo()
    }

    /**
     * Runs after the views exist and loads the follow tip image into iv_live_care, which isShowTip
     * later toggles.
     */
    override fun initData() {
        iv_live_care = mRootView!!.findViewById(R.id.iv_live_care) as ImageView?
        EasyGlide.loadHighQualityImage(context, R.mipmap.ic_live_care_tip,iv_live_care!!)
    }

    /**
     * Fills the counters, then starts the subsystems in a fixed order: join the IM group, set the
     * static views and animations, configure the player and seek bar, request chat history, then
     * lay out the coupon card.
     */
    private fun setViewInfo() {
        //设置观看人数
        if (liveData.member_num > 10000) {
            tv_live_watch_no.text = (NumberUtils.getDoubleOne(liveData.member_num.toDouble() / 10000.0).toString() + "w" + "人观看")
        } else {
            tv_live_watch_no.text = (liveData.member_num.toString() + "人观看")
        }
        //设置点赞数
        if (liveData.praise_count > Int_ZREO) {
            if (liveData.praise_count > 10000) {
                tv_live_like_no.text = (NumberUtils.getDoubleOne(liveData.praise_count.toDouble() / 10000.0).toString() + "w" + "点赞")
            } else {
                tv_live_like_no.text = (liveData.praise_count.toString() + "点赞")
            }
        }
        stopSounds = StopOtherSoundHelper(activity!!)
        stringUtils.setingScreenBright(activity!!)
        //set_playing_controlView
        playingControlUtils.initView(activity!!, rl_playing_control)
        imUtil.initTxImWithGroup(activity!!, liveData.group_id!!, strUtils)
        liveUtil.setImReturn(imUtil, null)
        setInitView()
        initVideo()
        setVideoSeekbar()
        getMsgList()
        setCardInfo(liveData.info_card)//设置卡券信息
        // The play and pause control drives toStartVideo and toPauseVideo, which also restart or
        // stop the ticker.
        playingControlUtils.setOnActionClickListener(object : PlayingControlUtils.OnActionClickListener {
            override fun startPlay() {
                toStartVideo()
            }

            override fun pausePlay() {
                toPauseVideo()
            }
        })
        // Viewer and like updates pushed by liveUtil reuse the same 10000-threshold formatting as
        // the initial labels.
        liveUtil.setLikeSeeListener(object : LiveLikeSeeListener {
            override fun returnLikeSee(member_num: Int, praise_count: Int) {
                if (member_num > 10000) {
                    tv_live_watch_no.text = ((NumberUtils.getDoubleOne(member_num.toDouble() / 10000.0).toString() + "w" + "人观看"))
                } else {
                    tv_live_watch_no.text = (member_num.toString() + "人观看")
                }
                if (praise_count > Int_ZREO) {
                    if (praise_count > 10000) {
                        tv_live_like_no.text = ((NumberUtils.getDoubleOne(praise_count.toDouble() / 10000.0).toString() + "w" + "点赞"))
                    } else {
                        tv_live_like_no.text = (praise_count.toString() + "点赞")
                    }
                }
                // A jump of more than 3 since the last stored count plays an extra like animation;
                // for example, stored 10 and new 15 shows it. The new count then becomes the
                // baseline for the next update.
                if (praise_count - liveData.praise_count > 3) {
                    liveUtil.setShowLike(view_diverg, 2)
                }
                liveData.praise_count = praise_count
            }
        })
    }


    /**
     * Builds the chat list with the owner id and asks for the first page of history. The reply is
     * parsed in the INT_HTTP_SEVEN branch of onMsgResult.
     */
    fun getMsgList() {
        msgAdapter = LiveMsgAdpter(liveData.owner!!.owner_id, activity!!)
        message_list.layoutManager = LinearLayoutManager(activity)
        message_list.adapter = msgAdapter
        val parms = HashMap<String, String>()
        parms.put(STR_ROOM_ID, streamId!!)
        parms.put(PAGE, Int_ZREO.toString())
        mPresenter.doHttp(activity!!, UrlUtil.URL_LV_ROOM_GET_CHAT_MESSAGE, parms, INT_HTTP_SEVEN)
    }

    /**
     * Without card info, nothing is laid out and ll_card_info gets no click listener.
     */
    private fun setCardInfo(cardInfo: CardInfoBean.CardInfo?) {
        if (cardInfo == null) {
            return
        }
        CardInfoUtils.initCardInfo(activity!!, view_card_control as ConstraintLayout, cardInfo)
        CardInfoUtils.setSite(view_card_drager, cardInfo.site)
        ll_card_info.setOnClickListener(this)

    }


    /**
     * Each view registered here routes its taps to onClick.
     */
    private fun setListener() {
        iv_live_user.setOnClickListener(this)
        ll_all.setOnClickListener(this)
        tv_follow.setOnClickListener(this)
        ll_goods_car.setOnClickListener(this)
        view_bg.setOnClickListener(this)
        iv_setting_share.setOnClickListener(this)
        iv_live_seting_more.setOnClickListener(this)
        iv_live_setting_like.setOnClickListener(this)
        tv_go_main.setOnClickListener(this)
    }


    /**
     * Restarts playback and the ticker from the current timeLong, so the time label resumes where
     * it stopped.
     */
    private fun toStartVideo() {
        plvideo.start()
        playingControlUtils.toStartStatus()
        setStarTime(timeLong)
    }

    /**
     * Shutting the pool stops timeLong from advancing while paused; setStarTime builds a fresh
     * pool on resume.
     */
    private fun toPauseVideo() {
        plvideo.pause()
        if (pool != null) {
            pool!!.shutdownNow()
        }
        playingControlUtils.toPauseStatus()
    }

    /**
     * Listeners are set before setVideoPath, so the callbacks from loading liveData.url reach this
     * fragment.
     */
    private fun initVideo() {
        val options = AVOptions()
        options.setInteger(AVOptions.KEY_LOG_LEVEL, 5)
        plvideo.setAVOptions(options)// Set some listeners
        plvideo.setOnPreparedListener(this)
        plvideo.setOnInfoListener(this)
        plvideo.setOnCompletionListener(this)
        plvideo.setOnVideoSizeChangedListener(this)
        plvideo.setOnErrorListener(this)
        plvideo.setOnSeekCompleteListener(this)
        setanimo()
        plvideo.setDisplayAspectRatio(2)
        plvideo.setVideoPath(liveData!!.url)
    }


    /**
     * Seek bar progress is a percentage of the duration.
     */
    private fun setVideoSeekbar() {
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (pool != null) {
                    pool!!.shutdownNow()
                }
                // On release, the percentage becomes a position. For a 120000 ms video at progress
                // 25, the seek goes to 30000 ms and timeLong becomes 30 s. The ticker is stopped
                // first, and onSeekComplete restarts it from that timeLong.
                val timeNow = videoTotalTime * seekBar.progress / 100.0
                timeLong = timeNow.toLong() / 1000
                tv_start_video_time.text = setTime(timeLong)
                plvideo.seekTo(timeNow.toLong())

            }


            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            // Ticker updates arrive with fromUser false. A user change while no drag is tracked
            // (isSeekTouching false) resumes playback.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser && !isSeekTouching) {
                    toStartVideo()
                }

            }
        })
    }


    /**
     * Loads the three pairs of slide-in and slide-out animations. It then fills the anchor head,
     * name, follow button, like count, room id and goods count from liveData.
     */
    fun setInitView() {
        viewAnimIntofollow = AnimationUtils.loadAnimation(activity, R.anim.live_into_left)
        viewAnimOutfollow = AnimationUtils.loadAnimation(activity, R.anim.live_out_left)
        viewAnimIntoRoom = AnimationUtils.loadAnimation(activity, R.anim.live_into_left)
        viewAnimOutoRoom = AnimationUtils.loadAnimation(activity, R.anim.live_out_left)
        viewAnimIntoAddCar = AnimationUtils.loadAnimation(activity, R.anim.live_into_left)
        viewAnimOutAddCar = AnimationUtils.loadAnimation(activity, R.anim.live_out_left)
        liveUserHead = liveData!!.owner!!.headimg

        EasyGlide.loadCircleImage(activity!!,
                liveUserHead, iv_live_user , R.mipmap.head_default)

        liveUserName = liveData!!.owner!!.user_name
        tv_live_user_name.text = (liveUserName)
        ll_net_status.visibility = View.INVISIBLE
        changeFollow(liveData.is_follow)
        livePraiseCount = liveData!!.praise_count
        if (liveData!!.praise_count > 10000) {
            tv_live_like_no.text = ((NumberUtils.getDoubleOne(liveData!!.praise_count.toDouble() / 10000.0).toString() + "w" + "点赞"))
        } else {
            tv_live_like_no.text = (liveData!!.praise_count.toString() + "点赞")
        }
        tv_live_id.text = ("示例ID:" + streamId)
        tv_live_goods_car.text = liveData!!.count_product
    }

    /**
     * Both branches keep the button visible; only its text and background switch between the
     * follow and followed looks.
     */
    private fun changeFollow(isFollow: Boolean) {
        if (!isFollow) {
            tv_follow.visibility = View.VISIBLE
            tv_follow.text = ("订阅")
            tv_follow.setBackgroundResource(R.drawable.bg_play_follow)
        } else {
            tv_follow.visibility = View.VISIBLE
            tv_follow.text = ("已订阅")
            tv_follow.setBackgroundResource(R.drawable.bg_play_has_follow)
        }
    }

    fun setanimo() {
        plvideo.setBufferingIndicator(relayout_loading)
    }


    /**
     * Sizes view_appbar to the status bar height from the system dimen resource, falling back to
     * 60 pixels when that resource id is not found.
     */
    private fun adapterAppbar() {
        if (view_appbar == null) {
            return
        }
        var resourceId = 60
        val resourceIdAll = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceIdAll > 0) {
            resourceId = resources.getDimensionPixelSize(resourceIdAll)
        }
        val params = view_appbar!!.layoutParams
        params.height = resourceId
        view_appbar.layoutParams = params
    }

    /**
     * A null view throws here because of the assertion.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {

            R.id.iv_close -> activity!!.finish()
            R.id.iv_live_seting_more -> liveUtil.showMorePopuWindow(viewTop = v, strOne = "举报")
            // Each tap plays the like animation and counts into dowmLikeItem; only the first tap
            // passes the Int_THREE message to hander.
            R.id.iv_live_setting_like -> {
                liveUtil.setShowLike(view_diverg)
                if (dowmLikeItem == 0) {
                    val mesage = Message()
                    mesage.what = Int_THREE
                    hander.handleMessage(mesage)
                }
                dowmLikeItem++
            }
            R.id.iv_live_user -> AnchorInfoActivity.start(activity!!, liveData!!.owner!!.owner_id, liveData.owner)
            R.id.ll_goods_car-> getGoods()
            R.id.relayout_car -> {
                val intent = Intent(activity!!, ShoppingCartThreeActivity::class.java)
                intent.putExtra(STR_ISLIVEPAYRECORD, true)
                startActivity(intent)
            }
            // Sends a follow or unfollow based on the current flag; the flag itself changes only
            // when the Int_TWO reply succeeds.
            R.id.tv_follow -> setFollowLiveUser(liveData.is_follow)
            // Ignored until the share data has loaded.
            R.id.iv_setting_share -> shareBean?.let { liveUtil.showShareDialog(v, it, true) }
            R.id.view_bg -> view_bg_hint()
            R.id.tv_go_main -> {
                activity!!.finish()
            }
            R.id.ll_all -> playingControlUtils.clickScreen()
        }
    }


    private fun view_bg_hint() {
        view_bg.visibility = View.INVISIBLE
    }


    //点赞
    fun clikLike() {
        // Reports the session's total taps in one request under tag Int_THREE, whose reply
        // onMsgResult ignores.
        val parms = HashMap<String, String>()
        parms.put(STR_ROOM_ID, streamId!!)
        parms.put(STR_ROOM_GROUP_ID, groupID)
        parms.put(STR_PRAISE_COUNT, dowmLikeItem.toString())
        mPresenter.doHttp(activity!!, UrlUtil.URL_LV_ROOM_PRAISE, parms, Int_THREE)
    }


    //请求分享信息
    private fun sendShare() {
        //分享
        val parmsShare = HashMap<String, String>()
        // The reply comes back under tag Int_FOUR and is stored in shareBean.
        parmsShare.put(STR_ROOM_ID, streamId!!)
        mPresenter.doHttp(activity!!, UrlUtil.URL_LV_ROOM_SHARE_LIVE, parmsShare, Int_FOUR)
    }

    //请求关注用户直播间
    fun setFollowLiveUser(isFollow: Boolean) {
        // Follow sends both the anchor and room ids, while unfollow sends only the anchor id. Both
        // use tag Int_TWO, so the same reply branch flips the local flag.
        if (!isFollow) {
            val params = HashMap<String, String>()
            params.put(STR_F_USER_ID, userAnchorID)
            params.put(STR_LIVE_ROOM_ID, streamId!!)
            mPresenter.doHttp(activity!!, UrlUtil.URL_LV_RELATIONSHIP_FOLLOW, params, Int_TWO)
        } else {//取消关注

            val params = HashMap<String, String>()
            params.put(STR_UF_USER_ID, userAnchorID)
            mPresenter.doHttp(activity!!, UrlUtil.URL_LV_RELATIONSHIP_UNFOLLOW, params, Int_TWO)
        }
    }



    /**
     * Requests the room's goods list. The Int_FIVE reply updates the cart count and opens the buy
     * list dialog.
     */
    private fun getGoods() {
        var params = HashMap<String, String>()
        params.put(STR_ROOM_ID, streamId!!)
        mPresenter.doHttp(activity!!, UrlUtil.URL_LV_GOODS_PRODUCT_LIVE, params, Int_FIVE)
    }

    private fun sendAddGoods() {
        val params = HashMap<String, String>()
        params.put(STR_ROOM_ID, streamId!!)
        // The Int_SIX reply is ignored by onMsgResult.
        mPresenter.doHttp(activity!!, UrlUtil.URL_LV_GOODS_PRODUCT_CLICK_SAVE, params, Int_SIX)

    }

    override fun onResume() {
        super.onResume()
        // Before the player is prepared there is no duration and no ticker, so only playback is
        // started. After that, toStartVideo also restarts the ticker from timeLong.
        if (isPrepared) {
            toStartVideo()
        } else {
            plvideo.start()
        }
    }

    override fun onInvisible() {

    }

    override fun dealVisiable() {
        super.dealVisiable()
    }

    override fun onStop() {
        super.onStop()
        // Pausing also stops the ticker, so timeLong keeps the position for onResume.
        if (isPrepared) {
            toPauseVideo()
        }
    }



    override fun onDestroy() {
        // Player listeners are cleared before stopPlayback so that no callback reaches the
        // fragment while it is torn down.
        if (plvideo != null) {
            plvideo.setOnPreparedListener(null)
            plvideo.setOnInfoListener(null)
            plvideo.setOnCompletionListener(null)
            plvideo.setOnVideoSizeChangedListener(null)
            plvideo.setOnErrorListener(null)
            plvideo.setOnSeekCompleteListener(null)
            plvideo.stopPlayback()
        }
        playingControlUtils.onDestory()
        if (pool != null) {
            pool!!.shutdownNow()
            pool = null
        }
        if (mDisposable != null) {
            mDisposable!!.dispose()
        }
        if (timer != null) {
            timer!!.cancel()
        }
        // liveUtil is unassigned when initView returned early for an empty stream id.
        if (this::liveUtil.isInitialized) {
            liveUtil.onDestory()
        }
        imUtil.outIM()
        EventBusManager.unregister(this)
        super.onDestroy()
    }


    override fun onError(errorCode: Int): Boolean {
        // Error -4 restores the label, seeks back to timeLong seconds (times 1000 for
        // milliseconds), then zeroes timeLong. -3 shows and -2 hides the waiting layout, and any
        // other code only returns true.
        when (errorCode) {
            -4 -> {
                if (tv_start_video_time != null) {
                    tv_start_video_time.text = setTime(timeLong)
                }
                if (plvideo != null) {
                    plvideo.seekTo(timeLong * 1000)
                }
                timeLong = Int_ZREO.toLong()
                return false
            }
            -3 -> {
                if (layout_wait != null) {
                    layout_wait.visibility = View.VISIBLE
                }
                return false
            }
            -2 -> {
                if (layout_wait != null) {
                    layout_wait.visibility = View.GONE
                }
                return true
            }
            else -> {
                return true
            }
        }
    }

    override fun onInfo(what: Int, extra: Int) {

    }

    /**
     * At the end of the video, the control shows paused and the position resets to zero.
     */
    override fun onCompletion() {
        playingControlUtils.toPauseStatus()
        liveVideoStart()
    }

    /**
     * Stops the ticker without nulling it and resets the label to "00:00:00", so the next start
     * counts from zero.
     */
    private fun liveVideoStart() {
        timeLong = 0
        if (pool != null) {
            pool!!.shutdownNow()
        }
        playingControlUtils.toPauseStatus()
        if (tv_start_video_time != null) {
            tv_start_video_time.text = "00:00:00"
        }
        isStartVideo = false
    }

    /**
     * Starts counting from videoTime seconds, replacing any running ticker.
     */
    private fun setStarTime(videoTime: Long) {
        if (pool != null) {
            pool!!.shutdownNow()
            pool = null
        }
        // A shut-down executor cannot accept new tasks, so each restart builds a new single-thread
        // scheduler.
        pool = Executors.newScheduledThreadPool(1)
        timeLong = videoTime
        // Ticks once a second and advances timeLong only while it is not negative and the seek bar
        // is not being dragged. Progress is percent: seconds times 1000 gives ms, times 100 over
        // the ms duration, e.g. 30 s of a 120000 ms video gives 30*1000*100/120000 = 25.
        pool!!.scheduleAtFixedRate(object : Runnable {
            override fun run() {
                if (timeLong >= 0) {
                    if (!isSeekTouching) {
                        timeLong++
                        if (seekbar != null && videoTotalTime > Int_ZREO) {
                            seekbar.progress = (timeLong * 1000 * 100 / (videoTotalTime)).toInt()
                        }
                        // The tick runs on the pool thread, so the label is set on the UI thread
                        // and only while the host activity is alive.
                        if (activity != null && !activity!!.isDestroyed) {
                            activity!!.runOnUiThread {
                                if (tv_start_video_time != null) {
                                    tv_start_video_time.text = setTime(timeLong)

                                }
                            }
                        }
                    }
                }
            }
        }, 1, 1, TimeUnit.SECONDS)
    }

    /**
     * Formats seconds as HH:MM:SS with two-digit fields; for example, 3725 gives 01:02:05. The
     * hour wraps every 24 hours, so 90000 gives 01:00:00.
     */
    fun setTime(time: Long): String {

        val second = time % 60
        val minute = time % 3600 / 60
        val hour = time % (3600 * 24) / 3600

        var mHour = ""
        var mMinute = ""
        var mSecond = ""
        mHour = if (hour >= 10) {
            "$hour:"
        } else {
            "0$hour:"
        }
        // Each part appends to the previous string, so mSecond ends up holding the full text.
        mMinute = if (minute >= 10) {
            mHour + minute + ":"
        } else {
            mHour + "0" + minute + ":"
        }
        mSecond = if (second >= 10) {
            mMinute + second
        } else {
            mMinute + "0" + second
        }
        return mSecond

    }

    override fun onPrepared(preparedTime: Int) {
        // Ignored once the host activity is gone.
        if (activity == null || activity!!.isDestroyed) {
            return
        }
        isPrepared = true
        // The player reports the duration in milliseconds, and the end label shows it converted to
        // seconds.
        videoTotalTime = plvideo.duration.toLong()
        tv_start_video_end_time.text = (setTime(videoTotalTime / 1000))
        setStarTime(Int_ZREO.toLong())
        (activity as PlayerNewActivity).hideImageBg()
        // Both follow-prompt timers start only after the video is ready.
        startCutdown()
        carDialogCutDown()
    }

    override fun onSeekComplete() {
        // Restarts the ticker at the position chosen by the seek.
        setStarTime(timeLong)
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {

    }


    /**
     * Gives view_hscroll and relayout_info_two one screen width each, so the horizontal scroll
     * holds two screen-wide panes. The post then jumps to the right-hand pane after layout.
     */
    fun setHscollView() {
        isWidgetVisible = true
        //获取当前屏幕的大小
        val dm = DisplayMetrics()
        val wm = activity!!.windowManager
        wm.defaultDisplay.getMetrics(dm)
        val width = dm.widthPixels
        val linearParams = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT)
        view_hscroll.layoutParams = linearParams
        relayout_info_two.layoutParams = linearParams
        hscrollview.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                return false
            }
        })

        hscrollview.post { hscrollview.fullScroll(View.FOCUS_RIGHT) }
        // On down and move, the bottom controls and the seek bar stop the scroll view from
        // intercepting, so horizontal drags there reach them. Returning false lets the views still
        // handle the touch.
        view_bottom_control.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (MotionEvent.ACTION_DOWN == event.action || MotionEvent.ACTION_MOVE == event.action) {

                    hscrollview.requestDisallowInterceptTouchEvent(true)
                }
                return false
            }
        })
        seekbar.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (MotionEvent.ACTION_DOWN == event.action || MotionEvent.ACTION_MOVE == event.action) {

                    hscrollview.requestDisallowInterceptTouchEvent(true)
                }
                // These flags tell the ticker and onProgressChanged whether a drag is in progress.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        isSeekTouching = true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        isSeekTouching = true
                    }
                    MotionEvent.ACTION_UP -> {
                        isSeekTouching = false
                    }
                }
                return false
            }
        })
    }

    override fun onMsgResult(item: Int, result: String) {
        // Replies arriving while the fragment is not visible are dropped. Each branch below
        // matches the tag passed to doHttp.
        if (!isVisible){
            return
        }
        if (item == Int_ONE) {
            val type = gson.fromJson(result, GoodsInfoNewBean.MainData::class.java)
            if (type.code == Code_New_OK) {
                GoodSizePopupwindow.setType(Int_TWO)
                if (goodsHelper != null&& type!=null) {
                    // The goods popup opens only when none is already showing.
                    if (goodsHelper.window == null || !goodsHelper.window!!.isShowing) {
                        goodsHelper.shareDilog(activity!!, ll_goods_car!!, type)
                    }

                }
            }
        } else if (item == Int_TWO) {//关注or取消关注主播
            val mainData = gson.fromJson(result, LiveReturnBean::class.java)
            if (mainData!!.code == LIVE_OK_CODE) {
                // The flag is inverted rather than read from the reply, matching the request that
                // setFollowLiveUser chose from that same flag.
                liveData.is_follow =! liveData.is_follow
                changeFollow(liveData.is_follow)
            } else {
                ToastCommonUtils.showCommonToast(activity!!, "请求失败")
            }
        } else if (item == Int_THREE) {
            return
        } else if (item == Int_FOUR) {//分享回调
            shareBean = gson.fromJson(result, LiveShareBean.MainData::class.java)
        } else if (item == Int_FIVE) {//购物车列表返回获取
            val mainData = gson.fromJson(result, LiveGoodsBean.MainData::class.java)
            // The cart label shows the number of goods in the reply, and the dialog receives the
            // raw JSON.
            tv_live_goods_car.text =( mainData!!.data!!.goods!!.size.toString() + "")
            if (!activity!!.isDestroyed) {
                DialogBuyListFragment.showDialog(activity!!, streamId!!, result).setActivityPresenter(mPresenter)
            }
        } else if (item == Int_SIX) {//添加到购物车
            return
        } else if (item == INT_HTTP_SEVEN) {//取到消息集合
            val historyArry = gson.fromJson(result, HistoryMagBean.MainData::class.java)
            // Non-OK codes and empty lists leave the chat list unchanged.
            if (historyArry.code != LIVE_OK_CODE) {
                return
            }
            val list = historyArry.data
            if (list.size > Int_ZREO) {
                if (activity!!.isFinishing) {
                    return
                }
                activity!!.runOnUiThread {
                    val msgList = ArrayList<LiveIMBean.Data>()
                    for (bean in list) {
                        // An empty is_anchor marks a viewer; otherwise the sender is the anchor
                        // only when is_anchor equals Int_ONE as a string.
                        if (stringUtils.isEmpty(bean.is_anchor)) {
                            msgList.add(LiveIMBean.createNewData(bean.user_id, bean.nickname, bean.headimg, false, bean.time, streamId!!, bean.message))
                        } else {
                            val isLiver = Int_ONE.toString() == bean.is_anchor

                            msgList.add(LiveIMBean.createNewData(bean.user_id, bean.nickname, bean.headimg, isLiver, bean.time, streamId!!, bean.message))
                        }
                    }
                    // Replaces the adapter contents and scrolls to the last message.
                    msgAdapter.setNewData(msgList)
                    message_list.smoothScrollToPosition(msgAdapter.data.size - Int_ONE)
                }
            }

        } else if (item == buyCarCode) {//添加到购物车
        } else if (item == GOODSINFO) {
            val mainData = gson.fromJson(result, GoodsInfoNewBean.MainData::class.java)
            if (mainData.code == Code_New_OK) {
                GoodSizePopupwindow.setType(Int_TWO)
            }

        }
    }


    override fun onFail(item: Int, result: String) {

    }


    override fun returnLikeSee(member_num: Int, praise_count: Int) {

    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_video_playing
    }

    /**
     * Shows the follow tip and hides it again after 5000 ms; false hides it at once. Exceptions
     * are logged and swallowed.
     */
    fun isShowTip(isShow: Boolean) {
        try {
            if (null == iv_live_care) {
                LogHelper.e("isShowTip1")
                return
            }
            if (isShow) {
                LogHelper.e("isShowTip2")
                iv_live_care!!.visibility = View.VISIBLE
                iv_live_care!!.postDelayed(object : Runnable {
                    override fun run() {
                        iv_live_care!!.visibility = View.INVISIBLE
                    }
                }, 5000)
                iv_live_care!!.invalidate()
            } else {
                LogHelper.e("isShowTip3")
                iv_live_care!!.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            LogHelper.e("isShowTip4")
        }

    }


    /**
     * Skipped in the anchor's own room or when the anchor is already followed.
     */
    fun startCutdown() {
        if (mDisposable != null) {
            mDisposable!!.dispose()
        }
        var uid = UserInfoHelper.instance().uid
        if (uid.equals(liveData!!.owner!!.owner_id)) {
            return
        }
        if (liveData.is_follow) {//已经关注
            return
        } else {
            // With a count of zero, intervalRange emits no items and completes after the 10-second
            // initial delay; that completion shows the tip.
            this.mDisposable = Flowable.intervalRange(
                    0,
                    0,
                    10,
                    1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { }
                    .doOnComplete {
                        if (streamId.equals(streamId)) {
                            isShowTip(true)
                        }
                        LogHelper.e("doOnComplete")
                    }
                    .subscribe()
        }

    }


    /**
     * Schedules the care dialog after TIME_CARE_DIALOG, unless the viewer is the anchor or this
     * anchor was already shown today.
     */
    fun carDialogCutDown() {
        if (timer != null) {
            timer!!.cancel()
        }
        var uid = UserInfoHelper.instance().uid
        if (uid.equals(liveData!!.owner!!.owner_id)) {//自己主播 不用处理
            return
        }
        //当天已弹出过的主播不再显示
        var spShowedData = mPreferenceDelegates.preference(BaseApplication.context, STR_LIVE_CURRDAY_SHOWED, "")
        val currDayShowed = spShowedData.findPreference(STR_LIVE_CURRDAY_SHOWED, "")
        // The stored value starts with the day stamp followed by comma-separated owner ids. It
        // only blocks the dialog when the stamp is today's and this owner id is one of those ids.
        if (!strUtils.isEmpty(currDayShowed) && currDayShowed.toString().startsWith(TimeUtil.getFormatYMD()) && currDayShowed.toString().split(",").drop(1).contains(liveData.owner!!.owner_id)) {
            return
        }
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                // The timer thread hands off to the UI thread, and the dialog appears only if the
                // fragment is resumed at that moment.
                activity?.runOnUiThread {
                    if (isResumed) {
                        showCareDialog(liveData.owner!!.owner_id, liveData.fans_count)
                    }
                }
            }
        }, TIME_CARE_DIALOG)


    }

    fun showCareDialog(ownerId: String, fansCount: String) {
        // Requires a live activity and laid-out views; the dialog and the record update happen
        // only for anchors not yet followed.
        if (activity == null || hscrollview == null) {
            return
        }
        if (!liveData.is_follow) {//已经关注 的主播不再显示
            var anchorHead = liveData.owner!!.headimg
            var anchroName = liveData.owner!!.user_name
            var dialogCare = DialogCareLiveFragment.instance(activity!!, anchorHead, fansCount, anchroName, ownerId, streamId!!)
            if (dialogCare != null) {
                dialogCare.show(childFragmentManager, "PlayerVideoFragment")
            }
            // Records the owner in the per-day list. An empty store becomes "stamp,owner"; on the
            // same day ",owner" is appended if absent; on a different day the list restarts with
            // today's stamp and this owner. For example, "stampA,7" on a new day becomes
            // "stampB,9".
            var spShowedData = mPreferenceDelegates.preference(BaseApplication.context, STR_LIVE_CURRDAY_SHOWED, "")
            var currDayShowed = spShowedData.findPreference(STR_LIVE_CURRDAY_SHOWED, "")
            if (strUtils.isEmpty(currDayShowed)) {
                val currData = TimeUtil.getFormatYMD() + "," + ownerId
                spShowedData.putPreference(STR_LIVE_CURRDAY_SHOWED, currData)
            } else {
                val currTime = TimeUtil.getFormatYMD()
                var hasData = currDayShowed.toString()
                if (hasData.startsWith(currTime)) {
                    if (!hasData.split(",").drop(1).contains(ownerId)) {
                        currDayShowed = hasData + "," + ownerId
                        spShowedData.putPreference(STR_LIVE_CURRDAY_SHOWED, currDayShowed)
                    }
                } else {
                    currDayShowed = currTime + "," + ownerId
                    spShowedData.putPreference(STR_LIVE_CURRDAY_SHOWED, currDayShowed)
                }
            }


        }
    }

    companion object {
        /**
         * The bundle must hold STR_STREAMID and STR_LIVE_DATA, which initView reads.
         */
        fun newInstance(bundle: Bundle): PlayerVideoFragment {
            val fragment = PlayerVideoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
