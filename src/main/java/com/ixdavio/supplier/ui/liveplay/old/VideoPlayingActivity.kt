/*
 * Plays back a recorded live-room video by stream id, with the room's chat history and its like,
 * follow, share and goods features around the player. Startup runs in two stages: initView reads
 * the stream id and requests room data, and only when that reply reaches onMsgResult are liveData
 * set and setViewInfo run, which builds the IM group, player, seek bar, listeners and chat list.
 * Every HTTP call goes through mPresenter with a request code, and onMsgResult dispatches on that
 * code. Elapsed time is kept in timeLong as whole seconds by a one-thread scheduled executor. That
 * executor is torn down on pause, seek and end, and rebuilt from timeLong on start or when a seek
 * completes. Likes are batched: taps are counted and sent together by a delayed Handler message.
 */
package com.ixdavio.supplier.ui.liveplay.old

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.annotation.RequiresApi
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.pili.pldroid.player.AVOptions
import com.pili.pldroid.player.PLOnCompletionListener
import com.pili.pldroid.player.PLOnErrorListener
import com.pili.pldroid.player.PLOnInfoListener
import com.pili.pldroid.player.PLOnPreparedListener
import com.pili.pldroid.player.PLOnSeekCompleteListener
import com.pili.pldroid.player.PLOnVideoSizeChangedListener
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LiveMsgAdpter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.manage.EventBusManager
import com.ixdavio.supplier.model.CardInfoBean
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
import com.ixdavio.supplier.ui.live.utils.CardInfoUtils
import com.ixdavio.supplier.ui.live.utils.LiveHelperUtil
import com.ixdavio.supplier.ui.liveplay.activity.AnchorInfoActivity
import com.ixdavio.supplier.ui.main.activity.ShoppingCartThreeActivity
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.NumberUtils
import com.ixdavio.supplier.utils.tool.StopOtherSoundHelper
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.pupuwindow.GoodSizePopupwindow
import com.ixdavio.supplier.utils.view.viewutil.GoodsHelper
import com.ixdavio.supplier.utils.view.viewutil.PlayingControlUtils
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.ixdavio.supplier.view.IReturnHttpListener
import com.ixdavio.supplier.view.LiveLikeSeeListener

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_video_playing.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own player callback target, HTTP result listener and like/viewer listener. The
 * player callbacks drive the elapsed-time ticker, and all HTTP replies arrive through onMsgResult
 * keyed by the request code passed to doHttp.
 */
class VideoPlayingActivity : BaseActivity(), PLOnInfoListener, PLOnCompletionListener, PLOnVideoSizeChangedListener, PLOnErrorListener, PLOnPreparedListener, IReturnHttpListener, PLOnSeekCompleteListener, LiveLikeSeeListener {
    var stopSounds: StopOtherSoundHelper? = null
    var viewAnimOutoRoom: Animation? = null
    var viewAnimIntoRoom: Animation? = null
    var viewAnimOutAddCar: Animation? = null
    var viewAnimIntoAddCar: Animation? = null
    var viewAnimOutfollow: Animation? = null
    var viewAnimIntofollow: Animation? = null
    var shareBean: LiveShareBean.MainData? = null
    var goodsHelper = GoodsHelper()
    var playingControlUtils = PlayingControlUtils()
    var stringUtils = StringUtils()
    var userAnchorID = ""
    /**
     * Duration reported by the player in milliseconds, set in onPrepared; the ticker and the seek
     * math divide or scale it to seconds.
     */
    var videoTotalTime = 0L
    var livePraiseCount = 0
    /**
     * Elapsed playback position in whole seconds, advanced by one on each ticker pass and shown
     * through setTime; toStartVideo and onSeekComplete restart the ticker from this value.
     */
    var timeLong = 0L
    /**
     * Ticker executor; it is replaced rather than reused, and is null once onDestroy has run.
     */
    var pool: ScheduledExecutorService? = null
    var streamId = ""
    var startImageUrl = ""
    var groupID = ""
    /**
     * Like taps not yet sent; zero means no praise message is pending in hander, so the next tap
     * schedules one.
     */
    var dowmLikeItem = 0
    var liveUserName = ""
    /**
     * These four values are read from and written to shared preferences through the delegate,
     * under the keys passed to it, rather than held in the activity.
     */
    var TXIMUserid: String by mPreferenceDelegates.preference(this, STR_TXUSERID, "")
    var TXIMUsersig: String by mPreferenceDelegates.preference(this, STR_TXUSERSIG, "")
    var headImage: String by mPreferenceDelegates.preference(this, STR_HEADIMG, "")
    var username: String by mPreferenceDelegates.preference(this, STR_NAME, "")
    var imUtil: TXIMUtil = TXIMUtil()
    lateinit var msgAdapter: LiveMsgAdpter
    var liveUserHead = ""
    /**
     * Set once the player reports prepared; onResume and onPause only run the full start and pause
     * paths after that.
     */
    var isPrepared = false
    var isStartVideo = true
    /**
     * True while a finger is down or moving on the seek bar, set by its touch listener and read by
     * onProgressChanged.
     */
    var isSeekTouching = false
    lateinit var liveUtil: LiveHelperUtil
    lateinit var mPresenter: APINewPresenter
    var AddGoodsCarArray = ArrayList<String>()
    var FollowUserArray = ArrayList<String>()
    var IntoRoomArray = ArrayList<String>()
    /**
     * Room data from the room-info reply; it is unset until that reply arrives, so code that can
     * run earlier must check isInitialized.
     */
    lateinit var liveData: UserIntoLiveBean.Data

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusManager.register(this)
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_video_playing
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun initView() {
        mPresenter = APINewPresenter(this, this)
        val bundle = intent
        streamId = bundle.extras.getString(STR_STREAM_ID)
        LogHelper.e("streamId:$streamId  startImageUrl$startImageUrl")
        if (TextUtils.isEmpty(streamId)) {
            finish()
            return
        }
        getVideoInfo()
        liveUtil = LiveHelperUtil(this, supportFragmentManager, streamId)
        val likeImg = findViewById<TextView>(R.id.iv_live_setting_like)
        liveUtil.heartLike(likeImg, resources, findViewById(R.id.view_diverg))
        liveUtil.setHttp(mPresenter)
        ConstantStringValue.liveBuyROOMID = streamId
        setHscollView()
        adapterAppbar()
        sendShare()
    }

    /**
     * Requests room data under INT_HTTP_ELEVEN; its reply sets liveData and runs setViewInfo.
     */
    private fun getVideoInfo() {
        val map = HashMap<String, String>()
        map[STR_STREAMID] = streamId
        mPresenter.doHttp(this, UrlUtil.URL_LV_ROOM_GETLIVEROOMURL, map, INT_HTTP_ELEVEN)
    }

    /**
     * Runs once the room data is in. Counts above 10000 are shown in units of ten thousand with a
     * w suffix: 12345 viewers is passed to getDoubleOne as 1.2345, while exactly 10000 is shown as
     * 10000. The IM group is joined before its util is handed to liveUtil, and getMsgList creates
     * msgAdapter before the chat-history reply can need it.
     */
    private fun setViewInfo() {
        if (liveData.member_num > 10000) {
            tv_live_watch_no.text = "${NumberUtils.getDoubleOne(liveData.member_num.toDouble() / 10000)}w人观看"
        } else {
            tv_live_watch_no.text = "${liveData.member_num}人观看"
        }
        if (liveData.praise_count > Int_ZREO) {
            if (liveData.praise_count > 10000) {
                tv_live_like_no.text = "${NumberUtils.getDoubleOne(liveData.praise_count.toDouble() / 10000)}w点赞"
            } else {
                tv_live_like_no.text = "${liveData.praise_count}点赞"
            }
        }
        stopSounds = StopOtherSoundHelper(this)
        stringUtils.setingScreenBright(this)
        playingControlUtils.initView(this, rl_playing_control)
        imUtil.initTxImWithGroup(this, liveData.group_id!!, strUtils)
        liveUtil.setImReturn(imUtil, null)
        setInitView()
        initVideo()
        setVideoSeekbar()
        setListener()
        getMsgList()
        setCardInfo(liveData.info_card)
    }

    /**
     * Builds the chat list adapter from the owner id, then requests page Int_ZREO of the room's
     * history under INT_HTTP_SEVEN; the adapter has to exist first because that reply fills it.
     */
    fun getMsgList() {
        msgAdapter = LiveMsgAdpter(liveData.owner!!.owner_id, this)
        message_list.layoutManager = LinearLayoutManager(this)
        message_list.adapter = msgAdapter
        val map = HashMap<String, String>()
        map[STR_ROOM_ID] = streamId
        map[PAGE] = Int_ZREO.toString()
        mPresenter.doHttp(this, UrlUtil.URL_LV_ROOM_GET_CHAT_MESSAGE, map, INT_HTTP_SEVEN)
    }

    /**
     * Rooms without an info card leave the card views untouched; otherwise the card views are
     * filled and positioned from its site value.
     */
    private fun setCardInfo(cardInfo: CardInfoBean.CardInfo?) {
        if (cardInfo == null) {
            return
        }
        CardInfoUtils.initCardInfo(this, view_card_control, cardInfo)
        CardInfoUtils.setSite(view_card_drager, cardInfo.site)
        ll_card_info.setOnClickListener(this)
    }


    /**
     * Wires the play and pause controls to the player, and handles viewer and praise updates
     * coming from liveUtil.
     */
    private fun setListener() {
        playingControlUtils.setOnActionClickListener(object : PlayingControlUtils.OnActionClickListener {
            override fun startPlay() {
                toStartVideo()
            }

            override fun pausePlay() {
                toPauseVideo()
            }
        })
        liveUtil.setLikeSeeListener(object : LiveLikeSeeListener {
            override fun returnLikeSee(member_num: Int, praise_count: Int) {
                if (member_num > 10000) {
                    tv_live_watch_no.text = "${NumberUtils.getDoubleOne(member_num.toDouble() / 10000)}w人观看"
                } else {
                    tv_live_watch_no.text = "${member_num}人观看"
                }
                if (praise_count > Int_ZREO) {
                    if (praise_count > 10000) {
                        tv_live_like_no.text = "${NumberUtils.getDoubleOne(praise_count.toDouble() / 10000)}w点赞"
                    } else {
                        tv_live_like_no.text = "${praise_count}点赞"
                    }
                }
                // The like animation plays only when praise rose by more than three since the last
                // stored value: stored 10 and reported 15 gives 5 and plays it, while reported 13
                // does not. The new count is stored afterwards, so the next update compares
                // against it.
                if (praise_count - liveData.praise_count > 3) {
                    liveUtil.setShowLike(view_diverg, 2)
                }
                liveData.praise_count = praise_count
            }
        })
    }

    /**
     * Starts the player and restarts the ticker from the current timeLong, so the elapsed label
     * resumes where the pause left it.
     */
    private fun toStartVideo() {
        plvideo.start()
        playingControlUtils.toStartStatus()
        setStarTime(timeLong)
    }

    /**
     * Stops the ticker rather than pausing it; a later toStartVideo builds a new one from
     * timeLong.
     */
    private fun toPauseVideo() {
        plvideo.pause()
        if (pool != null) {
            pool?.shutdownNow()
        }
        playingControlUtils.toPauseStatus()
    }

    /**
     * Registers this activity for every player callback before the path is set, so preparation,
     * error and seek events reach it; the loading layout serves as the buffering indicator.
     */
    private fun initVideo() {
        val options = AVOptions()
        options.setInteger("log-level", 5)
        plvideo.setAVOptions(options)
        plvideo.setOnPreparedListener(this)
        plvideo.setOnInfoListener(this)
        plvideo.setOnCompletionListener(this)
        plvideo.setOnVideoSizeChangedListener(this)
        plvideo.setOnErrorListener(this)
        plvideo.setOnSeekCompleteListener(this)
        setanimo()
        plvideo.setDisplayAspectRatio(2)
        plvideo.setVideoPath(liveData.url)
    }

    private fun setVideoSeekbar() {
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // Converts the percent progress to milliseconds for the player and to seconds for the
            // label: with 120000 ms total and progress 25, seekTime is 30000 and timeLong is 30,
            // shown as 00:00:30. The ticker is stopped here and restarted from timeLong by
            // onSeekComplete, so it does not keep counting from the old position during the seek.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val seekTime = (videoTotalTime * seekBar.progress / 100.0).toLong()
                timeLong = seekTime / 1000
                tv_start_video_time.text = setTime(timeLong)
                plvideo.seekTo(seekTime)
                if (pool != null) {
                    pool?.shutdownNow()
                }
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only a user change made outside a touch drag resumes playback and restarts the
                // ticker. Drags are handled when tracking stops.
                if (fromUser && !isSeekTouching) {
                    toStartVideo()
                }
            }
        })
    }

    /**
     * Loads the enter and exit animations and fills the anchor header, follow button, praise
     * label, room id and goods count from liveData; it must run after liveData is set.
     */
    fun setInitView() {
        viewAnimIntofollow = AnimationUtils.loadAnimation(this, R.anim.live_into_left)
        viewAnimOutfollow = AnimationUtils.loadAnimation(this, R.anim.live_out_left)
        viewAnimIntoRoom = AnimationUtils.loadAnimation(this, R.anim.live_into_left)
        viewAnimOutoRoom = AnimationUtils.loadAnimation(this, R.anim.live_out_left)
        viewAnimIntoAddCar = AnimationUtils.loadAnimation(this, R.anim.live_into_left)
        viewAnimOutAddCar = AnimationUtils.loadAnimation(this, R.anim.live_out_left)

        liveUserHead = liveData.owner!!.headimg
        EasyGlide.loadCircleImage(this, liveUserHead, iv_live_user, R.mipmap.head_default)
        liveUserName = liveData.owner!!.user_name
        tv_live_user_name.text = liveUserName
        changeFollow(liveData.is_follow)
        livePraiseCount = liveData.praise_count

        if (liveData.praise_count > 10000) {
            tv_live_like_no.text = "${NumberUtils.getDoubleOne(liveData.praise_count.toDouble() / 10000)}w点赞"
        } else {
            tv_live_like_no.text = "${liveData.praise_count}点赞"
        }
        tv_live_id.text = "示例ID:$streamId"
        tv_live_goods_car.text = liveData.count_product

    }

    /**
     * The button stays visible in both states; only its text and background change.
     */
    private fun changeFollow(isFollow: Boolean) {
        if (!isFollow) {
            tv_follow.visibility = View.VISIBLE
            tv_follow.text = "+ 关注"
            tv_follow.setBackgroundResource(R.drawable.bg_play_follow)
        } else {
            tv_follow.visibility = View.VISIBLE
            tv_follow.text = "已关注"
            tv_follow.setBackgroundResource(R.drawable.bg_play_has_follow)
        }
    }

    fun setanimo() {
        plvideo.setBufferingIndicator(findViewById(R.id.relayout_loading))
    }

    /**
     * Sizes the spacer to the system status bar height, read from the platform dimen resource; if
     * that resource is not found, 60 pixels is used.
     */
    private fun adapterAppbar() {
        if (view_appbar != null) {
            var statusBarHeight = 60
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId)
            }
            val layoutParams = view_appbar.layoutParams
            layoutParams.height = statusBarHeight
            view_appbar.layoutParams = layoutParams
        }
    }

    /**
     * Dispatches all clicks by view id. Branches that read liveData need the room reply to have
     * arrived.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.relayout_car -> {
                val intent = Intent(this, ShoppingCartThreeActivity::class.java)
                intent.putExtra(STR_ISLIVEPAYRECORD, true)
                startActivity(intent)
            }
            R.id.tv_follow -> {
                // Passes the current state, so setFollowLiveUser sends an unfollow when already
                // following and a follow otherwise; the label flips only after a successful reply.
                setFollowLiveUser(liveData.is_follow)
            }
            R.id.tv_like -> {
                liveUtil.setShowLike(view_diverg)
                // The first tap of a batch schedules a praise request after waitTime. Taps until
                // it is sent raise its count and replay the animation.
                if (dowmLikeItem == 0) {
                    hander.sendEmptyMessageDelayed(Int_THREE, waitTime)
                }
                dowmLikeItem++
            }
            R.id.tv_share -> {
                // Does nothing until the share reply has filled shareBean.
                shareBean?.let { liveUtil.showShareDialog(v, it, true) }
            }

            R.id.view_bg -> {
                // Hides the overlay; onBackPressed does the same when the overlay is showing.
                view_bg_hint()
            }
            R.id.iv_close -> {
                finish()
            }
            R.id.ll_live_back -> {
                finish()
            }
            R.id.ll_goods_car -> {
                getGoods()
            }
            R.id.lv_video_movie -> {
                playingControlUtils.clickScreen()
            }
            R.id.tv_live_watch -> {
                liveUtil.showMorePopuWindow(v, "举报")
            }
            R.id.iv_live_user -> {
                AnchorInfoActivity.start(this, liveData.owner!!.owner_id, liveData.owner!!)
            }
        }
    }

    private fun view_bg_hint() {
        view_bg.visibility = View.INVISIBLE
    }

    /**
     * Sends the batched tap count under Int_THREE and zeroes the counter, so the next tap
     * schedules a new batch. Example: five taps within waitTime send a praise count of 5 once.
     */
    fun clikLike() {
        val map = HashMap<String, String>()
        map[STR_ROOM_ID] = streamId
        map[STR_ROOM_GROUP_ID] = groupID
        map[STR_PRAISE_COUNT] = dowmLikeItem.toString()
        dowmLikeItem = 0
        mPresenter.doHttp(this, UrlUtil.URL_LV_ROOM_PRAISE, map, Int_THREE)
    }

    private fun sendShare() {
        val map = HashMap<String, String>()
        map[STR_ROOM_ID] = streamId
        mPresenter.doHttp(this, UrlUtil.URL_LV_ROOM_SHARE_LIVE, map, Int_FOUR)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUISingleEvent(event: UISingleEvent) {
        if (event.className == VideoPlayingActivity::class.java.simpleName) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUISingleEvent(event: ChangeFollowEvent) {
        if (::liveData.isInitialized) {
            liveData.is_follow = event.follow
        }
        changeFollow(event.follow)
    }

    /**
     * Follows or unfollows the anchor depending on the state passed in. Both calls use code
     * Int_TWO, and a successful reply flips liveData.is_follow rather than setting it from the
     * request.
     */
    fun setFollowLiveUser(isFollow: Boolean) {
        if (!isFollow) {
            val map = HashMap<String, String>()
            map[STR_F_USER_ID] = userAnchorID
            map[STR_LIVE_ROOM_ID] = streamId
            mPresenter.doHttp(this, UrlUtil.URL_LV_RELATIONSHIP_FOLLOW, map, Int_TWO)
        } else {
            val map = HashMap<String, String>()
            map[STR_UF_USER_ID] = userAnchorID
            mPresenter.doHttp(this, UrlUtil.URL_LV_RELATIONSHIP_UNFOLLOW, map, Int_TWO)
        }
    }

    var waitTimeFast = 1000L
    /**
     * Delay in milliseconds between the first like tap and the praise request that carries the
     * batch.
     */
    var waitTime = 2000L
    var hander: Handler = HanderHandler(this@VideoPlayingActivity)

    /**
     * Holds the activity weakly: if it has been collected when the delayed message arrives, the
     * message is dropped. Only what == Int_THREE is acted on, and it sends the like batch.
     */
    private class HanderHandler(liveactivity: VideoPlayingActivity) : Handler() {

        private val weakReference: WeakReference<VideoPlayingActivity> = WeakReference(liveactivity)
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            val activity = weakReference.get()
            if (activity == null) {
                return
            }
            when (msg?.what) {
                activity.Int_THREE -> {
                    activity.clikLike()
                }

            }
        }
    }

    private fun sendAddGoods() {
        val map = HashMap<String, String>()
        map[STR_ROOM_ID] = streamId
        mPresenter.doHttp(this, UrlUtil.URL_LV_GOODS_PRODUCT_CLICK_SAVE, map, Int_SIX)
    }

    private fun getGoods() {
        val map = HashMap<String, String>()
        map[STR_ROOM_ID] = streamId
        mPresenter.doHttp(this, UrlUtil.URL_LV_GOODS_PRODUCT_LIVE, map, Int_FIVE)
    }

    /**
     * Handles every HTTP reply by the request code it was sent with. Some codes, such as Int_THREE
     * for the praise request and Int_SIX, have empty branches, so their replies are ignored.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ONE) {
            val goodInfo = gson.fromJson(result, GoodsInfoNewBean.MainData::class.java)
            if (goodInfo.code == Code_New_OK) {
                GoodSizePopupwindow.setType(Int_TWO)
                if (goodsHelper != null && goodInfo != null) {
                    val window = goodsHelper.window
                    // Opens the size popup only when none is showing, so a repeated reply does not
                    // stack windows.
                    if (window == null || !window.isShowing) {
                        goodsHelper.shareDilog(this, findViewById(R.id.ll_goods_car), goodInfo)
                    }

                }
            }
        } else if (item == Int_TWO) {
            val followData = gson.fromJson(result, LiveReturnBean::class.java)
            if (followData.code == LIVE_OK_CODE) {
                // Toggles the stored state instead of reading it from the reply, so it relies on
                // the request having been chosen from the current is_follow.
                liveData.is_follow = !liveData.is_follow
                changeFollow(liveData.is_follow)
            } else {
                ToastCommonUtils.showCommonToast(this, "请求失败")
            }
        } else if (item == Int_THREE) {
        } else if (item == Int_FOUR) {

            shareBean = gson.fromJson(result, LiveShareBean.MainData::class.java)

        } else if (item == Int_FIVE) {
            val goodsData = gson.fromJson(result, LiveGoodsBean.MainData::class.java)
            // The goods count label is refreshed from the list size before the dialog opens; the
            // dialog is skipped if the activity is already destroyed.
            tv_live_goods_car.text = goodsData.data.goods.size.toString()
            if (!isDestroyed) {
                DialogBuyListFragment.showDialog(this, streamId, result).setActivityPresenter(mPresenter)
            }

        } else if (item == Int_SIX) {


        } else if (item == INT_HTTP_SEVEN) {//聊天信息
            val historyArry = gson.fromJson(result, HistoryMagBean.MainData::class.java)
            if (historyArry.code == LIVE_OK_CODE) {
                if (historyArry.data.size > Int_ZREO) {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            val mTXHistoryMsgList = ArrayList<LiveIMBean.Data>()
                            for (data in historyArry.data) {
                                // An empty is_anchor marks a viewer; otherwise the message is the
                                // anchor's only when is_anchor equals Int_ONE as a string.
                                if (stringUtils.isEmpty(data.is_anchor)) {
                                    mTXHistoryMsgList.add(LiveIMBean.createNewData(data.user_id, data.nickname, data.headimg, false, data.time, streamId, data.message))
                                } else {
                                    mTXHistoryMsgList
                                            .add(LiveIMBean
                                                    .createNewData(data.user_id, data.nickname, data.headimg, Int_ONE.toString() == data.is_anchor, data.time, streamId, data.message))
                                }
                            }
                            // Replaces the list with the history and scrolls to its last item. An
                            // empty history never reaches here, so size minus one is not negative.
                            msgAdapter.setNewData(mTXHistoryMsgList)
                            message_list.smoothScrollToPosition(msgAdapter.data.size - Int_ONE)
                        }
                    })
                }
            }
        } else if (item == INT_HTTP_ELEVEN) {
            val msgData = gson.fromJson(result, UserIntoLiveBean.MainData::class.java)
            // liveData must be set before setViewInfo, which reads it throughout; the anchor and
            // group ids are copied out for the follow and praise requests.
            liveData = msgData.data
            userAnchorID = liveData.owner!!.owner_id
            groupID = liveData.group_id!!
            setViewInfo()
        } else if (item == buyCarCode) {
        } else if (item == GOODSINFO) {
            val goodInfo = gson.fromJson(result, GoodsInfoNewBean.MainData::class.java)
            if (goodInfo.code == Code_New_OK) {
                GoodSizePopupwindow.setType(Int_TWO)
            }
        }


    }

    override fun onFail(item: Int, result: String) {

    }


    /**
     * Records the duration in milliseconds, shows it as seconds in the end label, and starts the
     * ticker from zero.
     */
    override fun onPrepared(code: Int) {
        isPrepared = true
        videoTotalTime = plvideo.getDuration()
        tv_start_video_end_time.text = setTime(videoTotalTime / 1000)
        setStarTime(Int_ZREO.toLong())
    }

    /**
     * Returns the screen to its start state after playback ends: the ticker is stopped, the seek
     * bar and label are at zero, and the controls are in pause state. It does not seek the player.
     */
    private fun liveVideoStart() {
        timeLong = 0
        if (pool != null) {
            pool?.shutdownNow()
        }
        seekbar.progress = 0
        playingControlUtils.toPauseStatus()
        tv_start_video_time.text = "00:00:00"
        isStartVideo = false
    }

    /**
     * A shut-down executor accepts no new tasks, so any old pool is stopped and a fresh one-thread
     * pool is created. The first tick runs at once, then one every 1000 ms.
     */
    private fun setStarTime(videoTime: Long) {
        if (pool != null) {
            pool?.shutdownNow()
            pool = null
        }
        this.pool = Executors.newScheduledThreadPool(1)
        this.timeLong = videoTime
        this.pool!!.scheduleAtFixedRate(StarTimeRunnable(this), 0, 1000, TimeUnit.MILLISECONDS)
    }

    /**
     * Runs on the pool thread but does every read and write of timeLong on the UI thread. The weak
     * reference and the isDestroyed check keep it from touching a gone activity.
     */
    private class StarTimeRunnable : Runnable {

        private val weakReference: WeakReference<VideoPlayingActivity>

        constructor(activity: VideoPlayingActivity) {
            weakReference = WeakReference<VideoPlayingActivity>(activity)
        }

        override fun run() {
            val activity = weakReference.get()
            if (activity == null) {
                return
            }
            if (!activity.isDestroyed) {
                activity.runOnUiThread(object : Runnable {
                    override fun run() {

                        activity.tv_start_video_time.text = activity.setTime(activity.timeLong)
                        // Counts up while below the duration in seconds. With a 5000 ms video the
                        // label shows 00:00:00 to 00:00:04 on successive ticks; then, at timeLong
                        // 5, it shows 00:00:05 once and resets to pause state.
                        if (activity.timeLong < activity.videoTotalTime / 1000) {
                            activity.tv_start_video_time.text = activity.setTime(activity.timeLong)
                            activity.timeLong = activity.timeLong + 1;
                        } else {
                            activity.toPauseVideo()
                            activity.liveVideoStart()
                        }
                    }
                })
            }
        }
    }

    /**
     * Shows the controls as paused and resets the timeline to zero.
     */
    override fun onCompletion() {
        playingControlUtils.toPauseStatus()
        liveVideoStart()
    }

    /**
     * Only the codes listed get special handling, and any other code falls through to return true.
     * For -4 the current time is shown, then the position is reset to zero and the player seeks to
     * the start.
     */
    override fun onError(errorCode: Int): Boolean {
        when (errorCode) {
            -3 -> return false
            -2 -> {
                findViewById<RelativeLayout>(R.id.layout_wait).visibility = View.GONE
            }
            -4 -> {
                tv_start_video_time.text = setTime(timeLong)
                timeLong = Int_ZREO.toLong()
                plvideo.seekTo(timeLong)
                return false
            }
        }
        return true
    }

    override fun onInfo(what: Int, extra: Int) {
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {

    }

    override fun onSeekComplete() {
        // Restarts the ticker from the position that the seek set.
        setStarTime(timeLong)
    }

    /**
     * Before preparation only the player is started; the ticker and control state wait for
     * onPrepared.
     */
    override fun onResume() {
        super.onResume()
        if (isPrepared) {
            toStartVideo()
        } else {
            plvideo.start()
        }
    }

    /**
     * Formats whole seconds as hh:mm:ss, with each part padded to two digits and whole days
     * dropped. 3725 gives 01:02:05, and 90061 gives 01:01:01.
     */
    fun setTime(time: Long): String {
        val ss = time % 60;
        val mm = time % 3600 / 60;
        val hh = time % 86400 / 3600;
        var timeStr: String = ""
        if (hh >= 10) {
            timeStr = "$hh:"
        } else {
            timeStr = "0$hh:"
        }
        if (mm >= 10) {
            timeStr = timeStr + "$mm" + ":"
        } else {
            timeStr = timeStr + "0" + "$mm" + ":"
        }
        if (ss >= 10) {
            timeStr = timeStr + "$ss"
        } else {
            timeStr = timeStr + "0" + "$ss"
        }
        return timeStr
    }

    /**
     * Pauses and stops the ticker only if the player had been prepared.
     */
    override fun onPause() {
        super.onPause()
        if (isPrepared) {
            toPauseVideo()
        }
    }

    /**
     * Releases the player, ticker, liveUtil and IM before unregistering from EventBus; liveUtil is
     * checked because initView can finish before creating it.
     */
    override fun onDestroy() {
        playingControlUtils.onDestory()
        if (plvideo != null) {
            plvideo.stopPlayback()

        }
        if (pool != null) {
            pool?.shutdownNow()
            pool = null
        }
        if (this::liveUtil.isInitialized) {
            liveUtil.onDestory()
        }
        imUtil.outIM()

        EventBusManager.unregister(this)
        super.onDestroy()
    }

    /**
     * Back first hides the overlay if it is visible, and only leaves the screen on a later press.
     */
    override fun onBackPressed() {
        if (view_bg.visibility == View.VISIBLE) {
            view_bg_hint()
        } else {
            super.onBackPressed()
        }

    }


    /**
     * True when the info panel is scrolled into view; set by setHscollView and by the snap
     * listener.
     */
    var isWidgetVisible = false

    /**
     * Makes the scroll placeholder and relayout_info_two each one screen wide, so the horizontal
     * scroll has two full-width pages. It then scrolls to the right end, matching isWidgetVisible
     * = true. The scroll is posted so that it runs after layout, when the content has a width to
     * scroll over.
     */
    fun setHscollView() {
        isWidgetVisible = true
        val dm = DisplayMetrics()
        getWindowManager().getDefaultDisplay().getMetrics(dm)
        val screenWidth = dm.widthPixels
        val layoutParams = LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        view_hscroll.setLayoutParams(layoutParams)

        relayout_info_two.setLayoutParams(layoutParams)
        hscrollview.setOnTouchListener(HscollViewTouchListener(this, screenWidth))
        hscrollview.post(object : Runnable {
            override fun run() {
                hscrollview.fullScroll(HorizontalScrollView.FOCUS_RIGHT)
            }
        })

        view_bottom_control.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Stops the horizontal scroll view from taking over drags that start on the
                    // bottom controls; returning false leaves the event to the controls
                    // themselves.
                    hscrollview.requestDisallowInterceptTouchEvent(true)
                }
                return false
            }
        })

        seekbar.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    hscrollview.requestDisallowInterceptTouchEvent(true)
                }
                // Tracks whether the seek bar is being touched, for onProgressChanged. This
                // listener runs before the seek bar's own touch handling, so the flag is current
                // when the progress changes.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> isSeekTouching = true
                    MotionEvent.ACTION_UP -> isSeekTouching = false
                    MotionEvent.ACTION_MOVE -> isSeekTouching = true
                }
                return false
            }
        })


    }

    // Snaps the info panel fully open or closed when the horizontal drag ends
    private class HscollViewTouchListener(private val activity: VideoPlayingActivity, private val screenWidth: Int) : View.OnTouchListener {
        /**
         * Example with a 1080-pixel width: a release at scrollX 600 is past 540 and snaps to 1080,
         * while a release at 400 snaps to 0. Returning true on release keeps the scroll view's own
         * release handling, such as a fling, from running.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                if (activity.hscrollview.scrollX > screenWidth / 2) {
                    activity.hscrollview.smoothScrollTo(screenWidth, 0)
                    activity.isWidgetVisible = true
                } else {
                    activity.hscrollview.smoothScrollTo(0, 0)
                    activity.isWidgetVisible = false
                }
                return true
            }
            return false
        }
    }

    /*LiveLikeSeeListener*/
    override fun returnLikeSee(member_num: Int, praise_count: Int) {

    }

    companion object {
        val STR_STREAM_ID = "stream_id"

        /**
         * Passes the stream id in the extras under STR_STREAM_ID, where initView reads it.
         */
        fun start(context: Context, streamId: String) {
            val intent = Intent(context, VideoPlayingActivity::class.java)
            val bundle = Bundle()
            bundle.putString(STR_STREAM_ID, streamId)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

}
