/*
 * Plays a recorded live-room video with chat, goods, likes, follow and sharing laid over it. It
 * uses the player, a chat-group helper and an HTTP presenter. initView wires the player listeners,
 * reads the intent extras and fires the first requests. Every request passes an item code, and
 * onMsgResult branches on that same code to update the UI. Chat-group events arrive through
 * setIMData and IMNewMessages. A Timer task driven by setStarTime tracks the play position in
 * whole seconds in timeLong. onSeekComplete, onResume and the play/pause button restart that
 * timer, and pausing, completion and onDestroy cancel it.
 */
package com.ixdavio.supplier.ui.liveplay.old

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Message
import android.support.annotation.RequiresApi
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pili.pldroid.player.AVOptions
import com.pili.pldroid.player.PLOnCompletionListener
import com.pili.pldroid.player.PLOnErrorListener
import com.pili.pldroid.player.PLOnInfoListener
import com.pili.pldroid.player.PLOnPreparedListener
import com.pili.pldroid.player.PLOnSeekCompleteListener
import com.pili.pldroid.player.PLOnVideoSizeChangedListener
import com.fenteno.util.view.KeyboardStateObserver
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LiveGoodsWatchAdapter
import com.ixdavio.supplier.adapter.LiveStartAdpter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CarNoBean
import com.ixdavio.supplier.model.CustomMsg
import com.ixdavio.supplier.model.GoodsInfoNewBean
import com.ixdavio.supplier.model.HistoryMagBean
import com.ixdavio.supplier.model.LiveGoodsBean
import com.ixdavio.supplier.model.LiveIMBean
import com.ixdavio.supplier.model.LiveReturnBean
import com.ixdavio.supplier.model.LiveShareBean
import com.ixdavio.supplier.presenter.LivePresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpLiveItemPresenter
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.ui.main.activity.ShoppingCartThreeActivity
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.StopOtherSoundHelper
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.pupuwindow.GoodSizePopupwindow
import com.ixdavio.supplier.utils.view.viewutil.GoodsHelper
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.ixdavio.supplier.utils.view.viewutil.WXHelper
import com.ixdavio.supplier.view.BuyCarCheckView
import com.ixdavio.supplier.view.IReturnHttpListener

import java.util.ArrayList
import java.util.HashMap
import java.util.Timer

import kotlinx.android.synthetic.main.activity_video_player.*

import lib.homhomlib.view2.DivergeView

/**
 * The activity is its own listener for every player callback and for HTTP results, so all results
 * come back to the overrides in this class.
 */
class LiveVideoPlayerActivity : BaseActivity(), PLOnInfoListener, PLOnCompletionListener, PLOnVideoSizeChangedListener, PLOnErrorListener, PLOnPreparedListener, IReturnHttpListener, PLOnSeekCompleteListener {

    /**
     * Owns the goods-spec popup; its window field stays null until the first shareDilog call.
     */
    var goodsHelper = GoodsHelper()
    /**
     * Filled by the Int_FOUR result; the share buttons do nothing while it or its data is null.
     */
    var shareBean: LiveShareBean.MainData? = null
    var messageApter: LiveStartAdpter? = null
    var goodsAdpater: LiveGoodsWatchAdapter? = null
    var wxHelper = WXHelper()
    var stringUtils = StringUtils()
    var imUtil = TXIMUtil()
    /**
     * Counts like taps since the screen opened; clikLike sends this total, and the handler message
     * Int_THREE is sent only on the tap that finds it at 0.
     */
    var dowmLikeItem = 0
    /**
     * Anchor id from STR_USER_ID; sent by the follow and unfollow requests.
     */
    var userAnchorID = ""
    var roomID = ""
    var groupID = ""
    /**
     * Set by getIM only when both chat credentials are non-empty; otherwise it stays empty.
     * IMNewMessages compares incoming sender ids with this value.
     */
    var userID = ""
    var userNickName = ""
    var userHeadImage = ""
    var liveUserName = ""
    var liveUserHead = ""
    var isFollow = false
    /**
     * Kept in step with the keyboard by setkeyCard; view_bg_hint only forces the keyboard closed
     * when this is true.
     */
    var isShowKeyCard = false
    var liveMember_num = 0
    var livePraise_count = 0
    var animatorset: AnimatorSet = AnimatorSet()
    /**
     * True while playback should run. onResume starts the player only when it is true, and
     * liveVideoStart clears it when the video ends.
     */
    var isStartVideo = true

    var stopSounds: StopOtherSoundHelper? = null
    /**
     * Duration in milliseconds, set in onPrepared; stays 0 until the player is prepared, and
     * onResume checks for that.
     */
    var videoTotalTime: Long = 0

    /**
     * These four values are read and written through the preference delegate under the given keys,
     * not held in the activity.
     */
    var TXIMUserid: String by mPreferenceDelegates.preference(this, STR_TXUSERID, "")
    var TXIMUsersig: String by mPreferenceDelegates.preference(this, STR_TXUSERSIG, "")
    var headImage: String by mPreferenceDelegates.preference(this, STR_HEADIMG, "")
    var username: String by mPreferenceDelegates.preference(this, STR_NAME, "")
    var presenter: HttpLiveItemPresenter? = null
    /**
     * Current play position in seconds, unlike the millisecond values the player uses; setStarTime
     * sets it and the timer task reads it.
     */
    var timeLong: Long = 0

    /**
     * Replaced by a new Timer on every setStarTime, because a cancelled Timer cannot schedule
     * tasks again.
     */
    var timer: Timer? = null

    /**
     * The three lists queue the banner texts from chat-group events. An event that finds its list
     * empty shows the banner and sends a handler message; later events are only appended and wait.
     */
    var AddGoodsCarArray = ArrayList<String>()
    var FollowUserArray = ArrayList<String>()
    var IntoRoomArray = ArrayList<String>()

    var viewAnimIntofollow: Animation? = null
    var viewAnimOutfollow: Animation? = null
    var viewAnimIntoRoom: Animation? = null
    var viewAnimOutoRoom: Animation? = null
    var viewAnimIntoAddCar: Animation? = null
    var viewAnimOutAddCar: Animation? = null

    var waitTimeFast: Long = 1000
    var waitTime: Long = 2000

    /**
     * The handler is only driven by direct handleMessage calls here, so its code runs at once on
     * the calling thread rather than being queued. It uses what codes Int_ZREO (add to cart),
     * Int_ONE (follow banner), Int_TWO (entry banner) and Int_THREE (like).
     */
    var hander: Handler = LiveVideoPlayerActivityHander(this)

    /**
     * Holds the seven like bitmaps that Provider indexes by the value setShowLike passes;
     * bitmapArray must fill it before the first like tap.
     */
    var bitArry = ArrayList<Bitmap>()

    /**
     * Index of the next like bitmap, cycling through 0 to 6.
     */
    var itemLikeBitmap = Int_ZREO

    /**
     * After any seekTo, this restarts the position timer from timeLong. The seek bar and the -4
     * error branch both set timeLong before they seek.
     */
    override fun onSeekComplete() {
        setStarTime(timeLong)
    }


    /**
     * Branches on the item code the request was sent with; codes Int_ONE, Int_THREE, Int_SIX and
     * Int_SEVEN have no result handling here.
     */
    override fun onMsgResult(item: Int, result: String) {

        when (item) {
            Int_ONE -> {
            }
            Int_TWO -> {
                //关注/取消关注
                val stata = gson.fromJson<LiveReturnBean>(result, LiveReturnBean::class.java!!)
                // isFollow flips only on a success code, so a failed request leaves the icon and
                // the state unchanged.
                if (stata.code == LIVE_OK_CODE) {
                    //请求成功
                    isFollow = !isFollow
                    //设置显示图片
                    if (isFollow) {
                        iv_follow.setImageResource(R.mipmap.ic_live_follow_no)
                    } else {
                        iv_follow.setImageResource(R.mipmap.ic_live_follow_ok)
                    }
                } else {
                    ToastCommonUtils.showCommonToast(this, "请求失败")
                }
            }
            Int_THREE -> {
                //点赞
            }
            Int_FOUR -> {
                //分享信息
                shareBean = gson.fromJson<LiveShareBean.MainData>(result, LiveShareBean.MainData::class.java!!)
            }
            Int_FIVE -> {
                //获取商品列表
                val goodBean = gson.fromJson<LiveGoodsBean.MainData>(result, LiveGoodsBean.MainData::class.java!!)
                if (goodBean.code == LIVE_OK_CODE) {
                    // setNewData replaces the whole list, so reopening the goods panel shows fresh
                    // goods rather than appending them; the badge shows the count, for example "3"
                    // for three goods.
                    goodsAdpater!!.setNewData(goodBean.data.goods)
                    val tvGoodNo = findViewById(R.id.tv_goods_no) as TextView
                    tvGoodNo.text = goodBean.data.goods.size.toString()
                }
            }
            Int_SIX, Int_SEVEN -> {

            }
            Int_EIGHT -> {
                val historyArry = gson.fromJson<HistoryMagBean.MainData>(result, HistoryMagBean.MainData::class.java!!)
                if (historyArry.code == LIVE_OK_CODE) {
                    // An empty history leaves the chat list as it is, and the scroll below would
                    // otherwise target index -1.
                    if (historyArry.data.size > Int_ZREO) {
                        //聊天历史记录不为空
                        runOnUiThread(object : Runnable {
                            override fun run() {
                                var array = ArrayList<CustomMsg.MESSAGE>()
                                for (data in historyArry.data) {
                                    // An empty is_anchor marks the sender as a viewer; otherwise
                                    // the sender is the anchor only when is_anchor equals the text
                                    // of Int_ONE.
                                    if (stringUtils.isEmpty(data.is_anchor)) {
                                        array.add(CustomMsg.MESSAGE(data.headimg, false, data.nickname, data.message))
                                    } else {
                                        array.add(CustomMsg.MESSAGE(data.headimg, Int_ONE.toString() == data.is_anchor, data.nickname, data.message))
                                    }

                                }
                                messageApter!!.setNewData(array)
                                val recyclerview_message = findViewById(R.id.recyclerview_message) as RecyclerView
                                recyclerview_message.smoothScrollToPosition(messageApter!!.data.size - Int_ONE)
                            }
                        })

                    }
                }
            }

            buyCarCode -> {
                val carNumberMain = gson.fromJson(result, CarNoBean.MainData::class.java)
                // The cart badge shows only a count above zero; a zero or empty cart_number hides
                // it but keeps its space (INVISIBLE).
                if (carNumberMain.status.succeed.toInt() == Int_ONE) {
                    if (!stringUtils.isEmpty(carNumberMain.data.cart_number)) {
                        if (carNumberMain.data.cart_number.toInt() > Int_ZREO) {
                            val tvShoppingCar = findViewById(R.id.tv_shoping_car_cont) as TextView
                            tvShoppingCar.text = carNumberMain.data.cart_number
                            tvShoppingCar.visibility = View.VISIBLE
                        } else {
                            val tvShoppingCar = findViewById(R.id.tv_shoping_car_cont) as TextView
                            tvShoppingCar.visibility = View.INVISIBLE
                        }
                    } else {
                        val tvShoppingCar = findViewById(R.id.tv_shoping_car_cont) as TextView
                        tvShoppingCar.visibility = View.INVISIBLE
                    }
                }
            }
            GOODSINFO -> {
                val goodsInfoBean = gson.fromJson(result.toString(), GoodsInfoNewBean.MainData::class.java)
                if (goodsInfoBean.code == Code_New_OK) {
                    GoodSizePopupwindow.setType(Int_TWO);
                    if (goodsInfoBean != null) {
                        // The popup opens unless a window already exists and is showing, so
                        // repeated cart taps cannot stack popups; the first tap always creates the
                        // window.
                        if (goodsHelper.window != null) {
                            if (!goodsHelper.window!!.isShowing) {
                                goodsHelper.shareDilog(this, relayout_goods, goodsInfoBean)
                                //刷新购物车数量
                                goodsHelper.window!!.getBuycarReturn(object : BuyCarCheckView {
                                    override fun clikChildCheck() {
                                        getShopingCar()
                                        getNoticeCar()
                                    }
                                })
                            }
                        } else {
                            goodsHelper.shareDilog(this, relayout_goods, goodsInfoBean)
                            //刷新购物车数量
                            goodsHelper.window!!.getBuycarReturn(object : BuyCarCheckView {
                                override fun clikChildCheck() {
                                    getShopingCar()
                                    getNoticeCar()
                                }
                            })
                        }
                    }
                }

            }
        }
    }

    /**
     * Failures are only logged, so the UI keeps its last state for any request that fails.
     */
    override fun onFail(item: Int, result: String) {
        LogHelper.d("PlayerActivity onFail" + result)
    }

    /**
     * The duration is in milliseconds and setTime takes seconds, so it is divided by 1000. For
     * example, 3725000 ms becomes "01:02:05". The timer then starts from 0.
     */
    override fun onPrepared(preparedTime: Int) {
        videoTotalTime = plvideo.duration
        tv_start_video_end_time.text = setTime(videoTotalTime / 1000)
        setStarTime(Int_ZREO.toLong())

        LogHelper.d("PlayerActivity onPrepared" + videoTotalTime)
    }

    /**
     * Playback has ended; the screen resets to a stopped state at 00:00:00.
     */
    override fun onCompletion() {
        //播放结束
        liveVideoStart()
    }

    override fun onInfo(what: Int, extra: Int) {

    }

    override fun onVideoSizeChanged(width: Int, height: Int) {

    }

    /**
     * Only -4 resets the position: it shows the old position, sets timeLong to 0 and seeks to 0,
     * and onSeekComplete then restarts the timer from 0. -3 and -4 return false; -2 hides the wait
     * layout and, like every other code, returns true.
     */
    override fun onError(errorCode: Int): Boolean {
        when (errorCode) {
            -4 -> {
                //回放出错，回到开头
                tv_start_video_time.text = setTime(timeLong)
                timeLong = Int_ZREO.toLong()
                plvideo.seekTo(timeLong)
                return false
            }
            -3 -> return false
            -2 -> {
                laout_wait.visibility = View.GONE
            }
        }
        return true
    }

    /**
     * Order matters here. The presenter must exist before any request, and roomID and groupID must
     * be read before setInitView, which displays roomID, and before the requests that send them.
     * setInitView must also run before setIM and getGoods, because their callbacks use the
     * adapters it creates.
     */
    @RequiresApi(21)
    override fun initView() {
        if (!stringUtils.isEmpty(intent.getStringExtra(STR_MEMBER_NUM))) {
            val tvUsrNo = findViewById(R.id.tv_view_no) as TextView
            tvUsrNo.text = intent.getStringExtra(STR_MEMBER_NUM) + "人观看"
        }
        if (!stringUtils.isEmpty(intent.getStringExtra(STR_PRAISE_COUNT))) {
            // The praise extra is parsed with toInt, so it must be numeric text. It is shown only
            // when it is above zero.
            livePraise_count = intent.getStringExtra(STR_PRAISE_COUNT).toInt()
            if (livePraise_count > Int_ZREO) {
                tv_like_tatol.text = intent.getStringExtra(STR_PRAISE_COUNT)
                tv_like_tatol.visibility = View.VISIBLE
            }
        }
        stopSounds = StopOtherSoundHelper(this)

        stringUtils.setingScreenBright(this)
        presenter = LivePresenter(this, this)
        //准备数据
        userAnchorID = intent.getStringExtra(STR_USER_ID)
        roomID = intent.getStringExtra(STR_STREAMID)
        groupID = intent.getStringExtra(STR_GROUP_ID)
        // The room id goes into a shared static, so other screens read the last room opened here.
        ConstantStringValue.liveBuyROOMID = roomID
        setInitView()

        val options = AVOptions()

        options.setInteger(AVOptions.KEY_LOG_LEVEL, 5)
        plvideo.setAVOptions(options)

        plvideo.setOnPreparedListener(this)
        plvideo.setOnInfoListener(this)
        plvideo.setOnCompletionListener(this)
        plvideo.setOnVideoSizeChangedListener(this)
        plvideo.setOnErrorListener(this)
        plvideo.setOnSeekCompleteListener(this)
        setanimo()
        plvideo.setDisplayAspectRatio(2)
        plvideo.setVideoPath(intent.getStringExtra(STR_DATA))
        // Pressing the keyboard's send action triggers the same path as tapping the send button;
        // returning false leaves the default IME handling in place.
        edt_message.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, i: Int, event: KeyEvent?): Boolean {
                if (i == EditorInfo.IME_ACTION_SEND) {
                    tv_send_msg.performClick()
                }
                return false
            }
        })

        setkeyCard()
        setIM()
        sendShare()
        getGoods()
        getShopingCar()
        setVideoSeekbar()
        getMsgList()
        bitmapArray()
        setHscollView()
    }


    /**
     * Only the release of the thumb seeks; dragging does nothing until then.
     */
    fun setVideoSeekbar() {
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, i: Int, b: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Assumes progress runs from 0 to 100. For example, with 200000 ms total and
                // progress 25, the seek target is 50000 ms and timeLong becomes 50 s. The timer is
                // cancelled here and restarted by onSeekComplete.
                val progress_now = videoTotalTime * seekBar.getProgress() / 100.toDouble()
                val time_now = progress_now.toLong()
                val time_all = time_now / 1000

                timeLong = time_all
                tv_start_video_time.text = setTime(timeLong)
                plvideo.seekTo(time_now)


                if (timer != null) {
                    timer!!.cancel()
                }
            }
        })
    }


    /**
     * Each banner gets its own pair of Animation instances from the same anim resources, so the
     * three banners can animate at the same time without sharing animation state.
     */
    fun setInitView() {
        viewAnimIntofollow = AnimationUtils.loadAnimation(this, R.anim.live_into_left)
        viewAnimOutfollow = AnimationUtils.loadAnimation(this, R.anim.live_out_left)

        viewAnimIntoRoom = AnimationUtils.loadAnimation(this, R.anim.live_into_left)
        viewAnimOutoRoom = AnimationUtils.loadAnimation(this, R.anim.live_out_left)

        viewAnimIntoAddCar = AnimationUtils.loadAnimation(this, R.anim.live_into_left)
        viewAnimOutAddCar = AnimationUtils.loadAnimation(this, R.anim.live_out_left)


        recyclerview_message.layoutManager = LinearLayoutManager(this)
        messageApter = LiveStartAdpter(this)
        recyclerview_message.adapter = messageApter
        liveUserHead = intent.getStringExtra(STR_HEADIMG)
        if (!stringUtils.isEmpty(liveUserHead)) {
            // The anchor avatar loads only when the extra is non-empty; a failed load shows the
            // default head image, cropped to a circle.
            Glide.with(this).load(liveUserHead)
                    .apply(RequestOptions.circleCropTransform().error(R.mipmap.ic_head_log))
                    .into(iv_user)
        }
        liveUserName = intent.getStringExtra(STR_NAME)
        tv_username.text = liveUserName
        isFollow = intent.getBooleanExtra(STR_FOLLOW, false)
        // A followed anchor shows ic_live_follow_no and an unfollowed one shows ic_live_follow_ok;
        // the Int_TWO result uses the same mapping.
        if (isFollow) {
            iv_follow.setImageResource(R.mipmap.ic_live_follow_no)
        } else {
            iv_follow.setImageResource(R.mipmap.ic_live_follow_ok)
        }
        tv_live_id.text = "ID:$roomID"
        recyclerview.layoutManager = LinearLayoutManager(this)
        goodsAdpater = LiveGoodsWatchAdapter()
        //商品列表回调事件
        goodsAdpater!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                val good = baseQuickAdapter.getItem(i) as LiveGoodsBean.Good
                when (view.id) {
                    R.id.iv_shopcar -> {
                        val goodMap = HashMap<String, String>()
                        goodMap.put(STR_GOODS_ID, good.goods_id.toString())
                        // The cart icon on a goods row fetches goods details with code GOODSINFO,
                        // and onMsgResult then opens the spec popup.
                        presenter!!.doHttp(this@LiveVideoPlayerActivity, UrlUtil.URL_TBB_GOODS_DETAIL_INDEX, goodMap, GOODSINFO)

                    }
                }
            }
        })
        goodsAdpater!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // A row tap first records the click with the server (Int_SIX, no result handling)
                // and then opens the goods detail screen.
                sendAddGoods()
                val good = baseQuickAdapter.getItem(i) as LiveGoodsBean.Good
                val intent_doc = Intent(this@LiveVideoPlayerActivity, GoodsDetailInfoActivity::class.java)
                intent_doc.putExtra(STR_GOODS_ID, good!!.goods_id.toString())
                startActivity(intent_doc)

            }
        })

        recyclerview.adapter = goodsAdpater
        recyclerview.setBackgroundResource(R.drawable.bg_live_goods_write)
    }

    fun setanimo() {
        // The player shows and hides relayout_loading by itself while buffering.
        plvideo.setBufferingIndicator(relayout_loading)
    }


    /**
     * getIM must run before the group is joined so that userID is set before the first incoming
     * message is compared against it.
     */
    fun setIM() {
        getIM()
        imUtil.initTxImWithGroup(this, groupID, stringUtils)
        imUtil.setDataRetun(object : TXIMUtil.DataInfo {
            override fun IMNewMessages(returnJson: String, getuserID: String) {
                try {
                    // Own messages are skipped because the send button already adds them to the
                    // list locally; if userID is empty, every message is added.
                    if (!getuserID.equals(userID)) {
                        //发送的不和自己本身同一个id
                        val message = gson.fromJson(returnJson.replace("&quot;", "\""), CustomMsg.MainData::class.java)
                        messageApter!!.addData(message.data)
                        recyclerview_message.smoothScrollToPosition(messageApter!!.data.size - Int_ONE)
                    }
                } catch(e: Exception) {
                    LogHelper.d("PlayerActivity IMNewMessages" + e.toString())
                }

            }

            override fun setIMData(livebean: String) {

                // Only payloads containing "data" are parsed; the url field of the parsed message
                // selects the banner or counter to update.
                if (livebean.contains("data")) {
                    val mainBean = gson.fromJson<LiveIMBean.MainData>(livebean, LiveIMBean.MainData::class.java!!)
                    if (mainBean != null) {
                        val url = mainBean.data.url
                        when (url) {
                            UrlUtil.LIVE_ROOM_GOODS_ADDORDER_INFO -> {
                                //添加商品数据
                                if (AddGoodsCarArray.size == Int_ZREO) {
                                    AddGoodsCarArray.add(mainBean.data.message.show_message)
                                    relaout_add_goods_car.visibility = View.VISIBLE
                                    relaout_add_goods_car.startAnimation(viewAnimIntoAddCar)
                                    val message = Message()
                                    message.what = Int_ZREO
                                    hander.handleMessage(message)
                                } else {
                                    AddGoodsCarArray.add(mainBean.data.message.show_message)
                                }
                            }
                            UrlUtil.LIVE_ROOM_GOODS_ADDCAR_INFO -> {
                                //刷新购物车提醒
                                if (AddGoodsCarArray.size == Int_ZREO) {
                                    AddGoodsCarArray.add(mainBean.data.message.show_message)
                                    relaout_add_goods_car.visibility = View.VISIBLE
                                    relaout_add_goods_car.startAnimation(viewAnimIntoAddCar)
                                    val message = Message()
                                    message.what = Int_ZREO
                                    hander.handleMessage(message)
                                } else {
                                    AddGoodsCarArray.add(mainBean.data.message.show_message)
                                }
                            }
                            // This event goes to the entry banner (layout_into_user, handler code
                            // Int_TWO).
                            UrlUtil.LIVE_ROOM_FOLLOW_STEAMER_INFO -> {
                                //有人进入直播间
                                if (IntoRoomArray.size == Int_ZREO) {
                                    IntoRoomArray.add(mainBean.data.message.show_message)
                                    layout_into_user.visibility = View.VISIBLE
                                    layout_into_user.startAnimation(viewAnimIntoRoom)
                                    val message = Message()
                                    message.what = Int_TWO
                                    hander.handleMessage(message)
                                } else {
                                    IntoRoomArray.add(mainBean.data.message.show_message)
                                }
                            }
                            // This event goes to the follow banner (relaout_follow_user, handler
                            // code Int_ONE).
                            UrlUtil.ENTRY_ROOM_STEAMER_INFO -> {
                                //有人关注主播
                                if (FollowUserArray.size == Int_ZREO) {
                                    FollowUserArray.add(mainBean.data.message.show_message)
                                    relaout_follow_user.visibility = View.VISIBLE
                                    relaout_follow_user.startAnimation(viewAnimIntofollow)
                                    val message = Message()
                                    message.what = Int_ONE
                                    hander.handleMessage(message)
                                } else {
                                    FollowUserArray.add(mainBean.data.message.show_message)
                                }
                            }
                            UrlUtil.LIVE_ROOM_NUM_INFO -> {
                                //定时刷新观看人数
                                liveMember_num = mainBean.data.message.member_num
                                tv_view_no.text = mainBean.data.message.member_num.toString() + "人观看"
                                // A praise count of zero or less hides the like total and leaves
                                // livePraise_count unchanged, so the next local tap counts up from
                                // the last value above zero.
                                if (mainBean.data.message.praise_count > Int_ZREO) {
                                    livePraise_count = mainBean.data.message.praise_count
                                    tv_like_tatol.text = mainBean.data.message.praise_count.toString()
                                    tv_like_tatol.visibility = View.VISIBLE
                                } else {
                                    tv_like_tatol.visibility = View.INVISIBLE
                                }
                            }
                            UrlUtil.LIVE_ROOM_CLOSE_INFO -> {
                            }
                        }
                    }

                }
            }
        })
    }

    override fun onClick(v: View?) {
        // v is asserted non-null, so a null view here throws.
        when (v!!.id) {
            R.id.relayout_car -> {
                val mIntent = Intent(this, ShoppingCartThreeActivity::class.java)
                mIntent.putExtra(STR_ISLIVEPAYRECORD, true)
                startActivity(mIntent)
            }
            R.id.iv_speak -> {
                //说话

                layout_live_share.visibility = View.GONE
                laout_send_msg.visibility = View.VISIBLE
                view_bg.visibility = View.VISIBLE
                edt_message.requestFocus()
                stringUtils.himeInput(this)
            }

            R.id.tv_send_msg -> {
                // Empty input is ignored. Otherwise the text is saved to the server, sent to the
                // group, and added to the local list with the user's own avatar and nickname,
                // marked as not the anchor.
                if (stringUtils.isEmpty(edt_message.text.toString())) {
                    return
                }
                saveMessage(edt_message.text.toString())
                imUtil.sendMessageInLive(edt_message.text.toString(), false)
                //聊天框设置
                val item = CustomMsg.MESSAGE(userHeadImage, false, userNickName, edt_message.text.toString())
                messageApter!!.addData(item)
                recyclerview_message.smoothScrollToPosition(messageApter!!.data.size - Int_ONE)

                edt_message.setText("")
                laout_send_msg.visibility = View.GONE

                view_bg_hint()
            }
            R.id.view_bg -> view_bg_hint()
            R.id.relayout_share -> {
                laout_send_msg.visibility = View.GONE
                layout_live_share.visibility = View.VISIBLE
                view_bg.visibility = View.VISIBLE
            }
            R.id.relayout_goods -> {
                // The goods list is requested again each time the panel opens. The bottom bar is
                // hidden (INVISIBLE) so it keeps its space while the panel shows.
                getGoods()
                layout_live_share.visibility = View.GONE
                laout_send_msg.visibility = View.GONE
                view_bg.visibility = View.VISIBLE
                layout_goods.visibility = View.VISIBLE
                layout_bar.visibility = View.INVISIBLE
            }
            R.id.relaout_like -> {
                // The total goes up locally at once; the server gets the accumulated dowmLikeItem
                // only through clikLike.
                livePraise_count++
                tv_like_tatol.text = livePraise_count.toString()
                if (tv_like_tatol.visibility != View.VISIBLE) {
                    tv_like_tatol.visibility = View.VISIBLE
                }
                setShowLike()
                // The scale pulse starts only when the previous one has finished, so fast taps do
                // not restart it.
                if (!animatorset.isRunning) {
                    animatorset.start()
                }
                //点赞
                if (dowmLikeItem == 0) {
                    val message = Message()
                    message.what = Int_THREE
                    hander.handleMessage(message)
                }
                dowmLikeItem++
            }
            // Pausing cancels the position timer; resuming restarts it from timeLong before
            // calling start, so the clock continues from where it stopped.
            R.id.layout_start -> {
                //视频开始
                isStartVideo = !isStartVideo
                if (!isStartVideo) {
                    //暂停
                    iv_start_video.setImageResource(R.mipmap.ic_live_video_start)
                    plvideo.pause()
                    if (timer != null) {
                        timer!!.cancel()
                    }
                } else {
                    //开始继续播放
                    setStarTime(timeLong)
                    plvideo.start()
                    iv_start_video.setImageResource(R.mipmap.ic_live_video_stop)

                }
            }

            R.id.iv_follow -> {
                //关注
                setFollowLiveUser(isFollow)
            }

            2131298612 -> finish()
            2131298689 -> finish()

            R.id.tv_mini_wechat -> {
                // The mini-program share needs both mini_path and pic_url; with no share title it
                // falls back to a fixed text. The two image shares below need only pic_url and
                // differ only in the target passed (Int_ONE or Int_TWO).
                if (shareBean != null && shareBean!!.data != null && !stringUtils.isEmpty(shareBean!!.data.mini_path) && !stringUtils.isEmpty(shareBean!!.data.pic_url)) {
                    val shareTitle = if (!stringUtils.isEmpty(shareBean!!.data.share_title)) shareBean!!.data.share_title else "示例商城正在直播"
                    wxHelper.ShareMini(this, shareBean!!.data.pic_url, shareBean!!.data.pic_url, shareTitle, shareBean!!.data.mini_path, shareBean!!.data.miniapp_app_or_id)

                    layout_live_share.visibility = View.GONE
                    view_bg.visibility = View.INVISIBLE
                }
            }
            R.id.tv_wechat -> {
                if (shareBean != null && shareBean!!.data != null && !stringUtils.isEmpty(shareBean!!.data.pic_url)) {
                    wxHelper.ShareImage(this, shareBean!!.data.pic_url, Int_ONE)
                    layout_live_share.visibility = View.GONE
                    view_bg.visibility = View.INVISIBLE
                }
            }
            R.id.tv_wechat_friends -> {
                if (shareBean != null && shareBean!!.data != null && !stringUtils.isEmpty(shareBean!!.data.pic_url)) {
                    wxHelper.ShareImage(this, shareBean!!.data.pic_url, Int_TWO)
                    layout_live_share.visibility = View.GONE
                    view_bg.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Closes every overlay panel and restores the bottom bar. view_bg ends INVISIBLE, and
     * onBackPressed and the chat-list touch listener read that state to tell whether a panel is
     * open.
     */
    fun view_bg_hint() {
        layout_goods.visibility = View.GONE
        layout_bar.visibility = View.VISIBLE
        layout_live_share.visibility = View.GONE
        view_bg.visibility = View.INVISIBLE
        if (isShowKeyCard) {
            stringUtils.himeForceInput(this, edt_message)
        }
    }

    /**
     * Both chat credentials must be present; otherwise userID, nickname and avatar stay empty and
     * saveMessage omits the avatar and nickname.
     */
    fun getIM() {
        if (!stringUtils.isEmpty(TXIMUserid) && !stringUtils.isEmpty(TXIMUsersig)) {
            userID = TXIMUserid
            userNickName = username
            userHeadImage = headImage
        }
    }

    fun clikLike() {
        val map = HashMap<String, String>()
        map.put(STR_ROOM_ID, roomID)
        map.put(STR_ROOM_GROUP_ID, groupID)
        map.put(STR_PRAISE_COUNT, dowmLikeItem.toString())
        // Sends the running total of taps as the praise count; the Int_THREE result is not
        // handled.
        presenter!!.doHttp(this, UrlUtil.URL_LV_ROOM_PRAISE, map, Int_THREE)

    }

    fun sendShare() {
        val map = HashMap<String, String>()
        map.put(STR_ROOM_ID, roomID)
        presenter!!.doHttp(this, UrlUtil.URL_LV_ROOM_SHARE_LIVE, map, Int_FOUR)
    }

    /**
     * 关注主播
     *
     * @param isFollow
     */
    fun setFollowLiveUser(isFollow: Boolean) {
        if (!isFollow) {
            //没关注
            val map = HashMap<String, String>()
            map.put(STR_F_USER_ID, userAnchorID)
            map.put(STR_LIVE_ROOM_ID, roomID)
            presenter!!.doHttp(this, UrlUtil.URL_LV_RELATIONSHIP_FOLLOW, map, Int_TWO)
        } else {
            //已经关注
            val map = HashMap<String, String>()
            map.put(STR_UF_USER_ID, userAnchorID)
            presenter!!.doHttp(this, UrlUtil.URL_LV_RELATIONSHIP_UNFOLLOW, map, Int_TWO)
        }
    }

    fun getGoods() {
        val map = HashMap<String, String>()
        map.put(STR_ROOM_ID, roomID)
        presenter!!.doHttp(this, UrlUtil.URL_LV_GOODS_PRODUCT_LIVE, map, Int_FIVE)
    }

    fun sendAddGoods() {
        val map = HashMap<String, String>()
        map.put(STR_ROOM_ID, roomID)
        presenter!!.doHttp(this, UrlUtil.URL_LV_GOODS_PRODUCT_CLICK_SAVE, map, Int_SIX)
    }

    fun getShopingCar() {
        //获取购物车数量
        var map = HashMap<String, String>()
        map.put(STR_ACT, CART_NUMBER)
        // The cart count result comes back under buyCarCode and drives the badge in onMsgResult.
        presenter!!.doHttp(this, "", map, buyCarCode)
    }

    fun getNoticeCar() {
        //提醒逛的人添加购物车
        var map = HashMap<String, String>()
        map.put(STR_ROOM_ID, roomID)
        map.put(STR_NICK_NAME, userNickName)
        map.put(STR_GROUP_ID, groupID)
        presenter!!.doHttp(this, UrlUtil.URL_LV_GOODS_LIVE_PRODUCT_ADD_CAR, map, Int_SEVEN)

    }

    /**
     * The avatar and nickname are added only when non-empty; the Int_SEVEN result is not handled.
     */
    fun saveMessage(sendMessage: String) {
        val map = HashMap<String, String>()
        map.put(STR_ROOM_ID, roomID)
        map.put(STR_USER_ID, userID)
        if (!stringUtils.isEmpty(userHeadImage)) {
            map.put(STR_HEADIMG, userHeadImage)
        }
        if (!stringUtils.isEmpty(userNickName)) {
            map.put(STR_NICKNAME, userNickName)
        }
        map.put(STR_MESSAGE, sendMessage)
        presenter!!.doHttp(this, UrlUtil.URL_LV_ROOM_SAVE_CHAT_MESSAGE, map, Int_SEVEN)

    }

    fun getMsgList() {
        val map = HashMap<String, String>()
        map.put(STR_ROOM_ID, roomID)
        // Only the first history page (PAGE set to Int_ZREO) is loaded; no later page is requested
        // here.
        map.put(PAGE, Int_ZREO.toString())
        presenter!!.doHttp(this, UrlUtil.URL_LV_ROOM_GET_CHAT_MESSAGE, map, Int_EIGHT)
    }

    override fun onResume() {
        super.onResume()
        if (isStartVideo) {
            plvideo.start()
            // Before onPrepared, videoTotalTime is 0 and the timer is left to onPrepared, which
            // starts it from 0.
            if (videoTotalTime > 0) {
                setStarTime(timeLong)
            }
        }
        stopSounds!!.startSound(this)
    }

    /**
     * Pausing the activity pauses the player and the timer but leaves isStartVideo unchanged, so
     * onResume restarts playback only if the user had not paused it.
     */
    override fun onPause() {
        super.onPause()
        plvideo.pause()
        if (timer != null) {
            timer!!.cancel()
        }
        stopSounds!!.stopSound(this)

    }

    /**
     * The chat group is left and playback stopped before super; the timer is cancelled and set to
     * null so no task runs after the activity is gone.
     */
    override fun onDestroy() {
        imUtil.outIM()
        plvideo.stopPlayback()
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        super.onDestroy()
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_video_player
    }

    /**
     * Back first closes an open overlay, using view_bg's visibility as the marker, and leaves the
     * screen only when none is open.
     */
    override fun onBackPressed() {
        if (view_bg.visibility == View.VISIBLE) {
            view_bg_hint()
        } else {
            super.onBackPressed()
        }

    }


    /**
     * 监听键盘显示和隐藏
     */
    fun setkeyCard() {
        KeyboardStateObserver.getKeyboardStateObserver(this).setKeyboardVisibilityListener(object : KeyboardStateObserver.OnKeyboardVisibilityListener {
            override fun onKeyboardShow() {
                isShowKeyCard = true
            }

            // Hiding the keyboard also hides the input row, so a half-typed message stays in the
            // field but is out of sight.
            override fun onKeyboardHide() {
                isShowKeyCard = false
                //键盘隐藏时收起输入框
                laout_send_msg.visibility = View.GONE
            }
        })
    }

    /**
     * 开始计时
     * @param videoTime
     */
    fun setStarTime(videoTime: Long) {
        // The old timer is cancelled first so that only one task ever advances timeLong. The new
        // task first runs one second after this call and then every second.
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        timer = Timer()
        timeLong = videoTime
        timer!!.schedule(LiveVideoPlayerStarTimeTask(this@LiveVideoPlayerActivity), 1000, 1000)
    }

    /**
     * Resets to the stopped state at 0; the next play tap restarts from 0 through setStarTime.
     */
    fun liveVideoStart() {
        timeLong = 0
        //直播视频结束
        if (timer != null) {
            timer!!.cancel()
        }
        seekbar.setProgress(0)
        iv_start_video.setImageResource(R.mipmap.ic_live_video_start)
        tv_start_video_time.text = "00:00:00"
        isStartVideo = false
    }

    /**
     * Takes seconds and returns HH:MM:SS with zero padding. Hours wrap at 24: 3725 gives
     * "01:02:05", and 90000 (25 h) gives "01:00:00".
     */
    fun setTime(time: Long): String {
        val timeNow = time

        val second = timeNow % 60
        val minute = timeNow % 3600 / 60
        val hour = timeNow % (24 * 3600) / 3600
        var timeStr = ""
        if (hour >= 10) {
            timeStr = timeStr + hour + ":"
        } else {
            timeStr = timeStr + "0" + hour + ":"
        }
        if (minute >= 10) {
            timeStr = timeStr + minute + ":"
        } else {
            timeStr = timeStr + "0" + minute + ":"
        }
        if (second >= 10) {
            timeStr = timeStr + second
        } else {
            timeStr = timeStr + "0" + second
        }

        return timeStr
    }

    /**
     * 设置喜欢的动画
     */
    fun bitmapArray() {
        // The like icon shrinks to half size and back on both axes at once over 100 ms.
        val animator = ObjectAnimator.ofFloat(iv_like, "scaleX", 1f, 0.5f, 1f)
        val animator1 = ObjectAnimator.ofFloat(iv_like, "scaleY", 1f, 0.5f, 1f)
        animatorset.play(animator).with(animator1)
        animatorset.setDuration(100)

        // Seven bitmaps, indexes 0 to 6; setShowLike cycles through the same range, so the two
        // must change together.
        bitArry.add((ResourcesCompat.getDrawable(resources, R.mipmap.ic_like_one, null) as BitmapDrawable).getBitmap())
        bitArry.add((ResourcesCompat.getDrawable(resources, R.mipmap.ic_like_two, null) as BitmapDrawable).getBitmap())
        bitArry.add((ResourcesCompat.getDrawable(resources, R.mipmap.ic_like_three, null) as BitmapDrawable).getBitmap())
        bitArry.add((ResourcesCompat.getDrawable(resources, R.mipmap.ic_like_for, null) as BitmapDrawable).getBitmap())

        bitArry.add((ResourcesCompat.getDrawable(resources, R.mipmap.ic_like_five, null) as BitmapDrawable).getBitmap())
        bitArry.add((ResourcesCompat.getDrawable(resources, R.mipmap.ic_like_six, null) as BitmapDrawable).getBitmap())
        bitArry.add((ResourcesCompat.getDrawable(resources, R.mipmap.ic_like_seven, null) as BitmapDrawable).getBitmap())
        // Posted so that it runs after layout, when measuredWidth is known; the particles end at
        // the horizontal centre of the top edge.
        view_diverg.post(Runnable {
            view_diverg.setEndPoint(PointF((1.0 * view_diverg.measuredWidth / 2).toFloat(), 0f))//设置endPoint
            view_diverg.setDivergeViewProvider(Provider())
        })

    }

    /**
     * The index is checked before use. For example, after taps using 0 through 6, the eighth tap
     * resets it to 0, so Provider never reads index 7.
     */
    fun setShowLike() {
        //执行一次就等于点了一下。
        if (itemLikeBitmap == 7) {
            itemLikeBitmap = 0
        }
        view_diverg.startDiverges(itemLikeBitmap)
        itemLikeBitmap++
    }

    //喜欢的动画提供者
    inner class Provider : DivergeView.DivergeViewProvider {

        /**
         * The object passed in is the index given to startDiverges, cast back to Int.
         */
        override fun getBitmap(`object`: Any): Bitmap? {
            return if (bitArry == null) {
                null
            } else bitArry[`object` as Int]
        }
    }

    var isWidgetVisible = false
    /*
    * 滑动
    * */
    fun setHscollView() {
        // Both pages are set to the screen width, so the horizontal scroll view holds two
        // screen-wide pages; the posted fullScroll runs after layout and starts on the right-hand
        // page.
        isWidgetVisible = true
        val dm = DisplayMetrics();//获取分辨率
        windowManager.defaultDisplay.getMetrics(dm)
        val screenWidth = dm.widthPixels
        val params = LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        view_hscroll.layoutParams = params;
        relayout_info_two.layoutParams = params
        hscrollview.setOnTouchListener(LiveVideoPlayerHscollTouchListener(this, screenWidth))
        hscrollview.post(Runnable { hscrollview.fullScroll(View.FOCUS_RIGHT) })

        seekbar.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // On down and move, the scroll view is told not to intercept, so dragging the seek
                // bar does not scroll the pages. Returning false lets the seek bar still handle
                // the touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    //这个方法设置为true那么子控件将一直获取触摸事件
                    hscrollview.requestDisallowInterceptTouchEvent(true);
                }

                return false
            }
        })

        layout_progress.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    //这个方法设置为true那么子控件将一直获取触摸事件
                    hscrollview.requestDisallowInterceptTouchEvent(true);
                }

                return false
            }
        })
        recyclerview_message.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Touching the chat list closes any open overlay; returning false keeps the list
                // scrollable.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if ( view_bg.visibility == View.VISIBLE) {
                        view_bg_hint()
                    }
                }
                return false
            }
        })
    }
}
