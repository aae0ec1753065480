/*
 * Drives a viewer's live-stream screen: it plays the stream URL from the launching Intent in
 * plvideo, joins an IM group for chat and room events, and loads share data, goods, cart count and
 * chat history through the presenter. Each doHttp call carries a request code, and onMsgResult
 * dispatches on that code to update the matching views, so a new request needs a matching branch
 * there. IM system events arrive in setIMData and are routed by their url field to three banner
 * queues, the viewer and like counters, or the stream-closed summary. Overlay panels sit over
 * view_bg, and view_bg_hint is the usual way back to the plain player view.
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
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView

import com.pili.pldroid.player.AVOptions
import com.pili.pldroid.player.PLOnCompletionListener
import com.pili.pldroid.player.PLOnErrorListener
import com.pili.pldroid.player.PLOnInfoListener
import com.pili.pldroid.player.PLOnPreparedListener
import com.pili.pldroid.player.PLOnVideoSizeChangedListener
import com.fenteno.easyglide.EasyGlide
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
import com.ixdavio.supplier.utils.view.GlideCircleTransformWithBorder
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.pupuwindow.GoodSizePopupwindow
import com.ixdavio.supplier.utils.view.viewutil.GoodsHelper
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.ixdavio.supplier.utils.view.viewutil.WXHelper
import com.ixdavio.supplier.view.BuyCarCheckView
import com.ixdavio.supplier.view.IReturnHttpListener

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_player.*

import lib.homhomlib.view2.DivergeView

class PlayerActivity : BaseActivity(), PLOnInfoListener, PLOnCompletionListener, PLOnVideoSizeChangedListener, PLOnErrorListener, PLOnPreparedListener, IReturnHttpListener {
    /**
     * Holds the goods popup window; the GOODSINFO branch of onMsgResult opens a new one only when
     * no window exists or the current one is not showing.
     */
    var goodsHelper: GoodsHelper = GoodsHelper()//分享窗口
    var presenter: HttpLiveItemPresenter? = null//网络请求接口
    var wxHelper: WXHelper = WXHelper()//微信分享
    var messageApter: LiveStartAdpter? = null//聊天简答适配器
    var goodsAdpater: LiveGoodsWatchAdapter? = null//选择的商品列表
    var shareBean: LiveShareBean.MainData? = null//分享数据
    var soundHelper: StopOtherSoundHelper? = null//音频管理
    var stringUtils = StringUtils()//字符串工具类
    var imUtil = TXIMUtil()//即时通信管理工具
    /**
     * Filled from STR_USER_ID in initView; it is the target of follow and unfollow requests.
     */
    var userAnchorID = ""//主播ID
    var roomID = ""//直播房间号
    var groupID = ""//直播组统一标识
    /**
     * Stays empty unless getIM finds both a stored IM id and a signature; IMNewMessages drops
     * messages whose sender equals it, and saveMessage sends it to the server.
     */
    var userID = ""//用户ID
    var userNickName = ""
    var userHeadImage = ""
    var liveUserName = ""//进入直播页面传过去的用户昵称
    var liveUserHead = ""
    /**
     * Counts like taps; clikLike sends this number as the praise count, and only a tap that finds
     * it at 0 hands a what=Int_THREE message to hander.
     */
    var dowmLikeItem = 0//按下的点赞次数
    var isShowKeyCard: Boolean = false//是否显示键盘
    var animatorset = AnimatorSet()//点赞动画集合
    /**
     * Last viewer count pushed by a LIVE_ROOM_NUM_INFO event; the close summary shows it.
     */
    var liveMember_num = 0
    /**
     * Seeded from the Intent, replaced by pushed counts above Int_ZREO and raised by local like
     * taps; the close summary shows it.
     */
    var livePraise_count = 0

    /**
     * Preference-backed values; getIM reads the IM id and signature together and copies the
     * nickname and avatar only when both are present.
     */
    var TXIMUserid by mPreferenceDelegates.preference(this, STR_TXUSERID, "")//IM的用户ID
    var TXIMUsersig by mPreferenceDelegates.preference(this, STR_TXUSERSIG, "")//IM签名
    var headImage by mPreferenceDelegates.preference(this, STR_HEADIMG, "")//头像
    var username by mPreferenceDelegates.preference(this, STR_NAME, "")//用户昵称
    var isFollow = false
    //直播数据动画框
    var viewAnimIntofollow: Animation? = null//动画集合
    var viewAnimOutfollow: Animation? = null//动画集合
    var viewAnimIntoRoom: Animation? = null//动画集合
    var viewAnimOutoRoom: Animation? = null//动画集合
    var viewAnimIntoAddCar: Animation? = null//动画集合
    var viewAnimOutAddCar: Animation? = null//动画集合
    /**
     * Pending banner texts, one list per banner; only an event that finds its list empty starts
     * the banner's show animation and handler message, so later events just queue behind it.
     */
    var AddGoodsCarArray = ArrayList<String>()
    var FollowUserArray = ArrayList<String>()
    var IntoRoomArray = ArrayList<String>()
    //刷新间歇
    var waitTimeFast = 500L
    var waitTime = 2000L
    /**
     * This file calls handleMessage on it directly, so each message runs at once on the calling
     * thread rather than through the message queue.
     */
    var hander: Handler = PlayerMessageHandler(this)
    //点赞数控制
    var bitArry = ArrayList<Bitmap>()
    /**
     * Next index into bitArry, kept within 0..6 by setShowLike.
     */
    var itemLikeBitmap = Int_ZREO
    var isWidgetVisible: Boolean = false

    /**
     * Reads room data from the Intent, wires the player and views, then fires the initial
     * requests. presenter is created before any request helper runs because each dereferences it
     * with !!, and roomID and groupID are read before setInitView and setIM, which use them.
     */
    @RequiresApi(21)
    override fun initView() {
        //更新直播间数据
        if (!stringUtils.isEmpty(intent.getStringExtra(STR_MEMBER_NUM))) {
            // The member count extra is shown as text without being parsed.
            tv_view_no.text = intent.getStringExtra(STR_MEMBER_NUM) + "人观看"
        }
        if (!stringUtils.isEmpty( intent.getStringExtra(STR_PRAISE_COUNT))) {
            // The praise count extra is parsed with toInt, so it must be a decimal integer string;
            // the counter becomes visible only when the value is above Int_ZREO.
            livePraise_count = intent.getStringExtra(STR_PRAISE_COUNT).toInt()
            if (livePraise_count > Int_ZREO) {
                tv_like_tatol.text = intent.getStringExtra(STR_PRAISE_COUNT)
                tv_like_tatol.visibility = View.VISIBLE
            }
        }

        soundHelper = StopOtherSoundHelper(this)
        ////设置当前屏幕亮度的模值
        stringUtils.setingScreenBright(this)
        presenter = LivePresenter(this, this)
        //数据初始化
        userAnchorID = intent.getStringExtra(STR_USER_ID)
        roomID = intent.getStringExtra(STR_STREAMID)
        groupID = intent.getStringExtra(STR_GROUP_ID)
        // Copies the room into ConstantStringValue so code outside this activity can read the
        // current room.
        ConstantStringValue.liveBuyROOMID = roomID
        setInitView()
        val options = AVOptions()
        //日志级别
        options.setInteger("log-level", 5)
        plvideo.setAVOptions(options)
        //注册监听
        plvideo.setOnPreparedListener(this)
        plvideo.setOnInfoListener(this)
        plvideo.setOnCompletionListener(this)
        plvideo.setOnVideoSizeChangedListener(this)
        plvideo.setOnErrorListener(this)

        setanimo()

        plvideo.setDisplayAspectRatio(2)
        // The stream URL comes from STR_DATA; playback itself starts in onResume through
        // plvideo.start().
        plvideo.setVideoPath(intent.getStringExtra(STR_DATA))
        //发送文字事件监听
        edt_message.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Editor action 4 on the message field is forwarded as a click on the send button,
                // so the keyboard action and the button share the tv_send_msg branch of onClick.
                if (actionId == 4) {
                    (tv_send_msg as TextView).performClick()
                }
                return false
            }
        })
        // From here: keyboard watcher, IM join, then four requests (share, goods, cart count,
        // history) whose answers arrive in onMsgResult; bitmapArray and setHscollView then prepare
        // the like animation and the horizontal pager.
        setkeyCard()
        setIM()
        sendShare()//分享数据获取
        getGoods()
        getShopingCar()
        bitmapArray()
        setHscollView()
        getMsgList()
    }

    /**
     * Loads the banner animations, sets up the chat and goods lists and fills the anchor header
     * from the Intent; each banner gets its own Animation instance even where two share one
     * animation resource.
     */
    fun  setInitView(){
        viewAnimIntofollow = AnimationUtils.loadAnimation(this@PlayerActivity, R.anim.live_into_left)
        viewAnimOutfollow = AnimationUtils.loadAnimation(this@PlayerActivity, R.anim.live_out_left)
        viewAnimIntoRoom = AnimationUtils.loadAnimation(this@PlayerActivity, R.anim.live_into_left)
        viewAnimOutoRoom = AnimationUtils.loadAnimation(this@PlayerActivity, R.anim.live_out_left)
        viewAnimIntoAddCar = AnimationUtils.loadAnimation(this@PlayerActivity, R.anim.live_into_left)
        viewAnimOutAddCar = AnimationUtils.loadAnimation(this@PlayerActivity, R.anim.live_out_left)

        recyclerview_message.layoutManager = LinearLayoutManager(this@PlayerActivity)
        messageApter = LiveStartAdpter(this@PlayerActivity)
        recyclerview_message.adapter = messageApter
        //加载用户头像
        liveUserHead = intent.getStringExtra(STR_HEADIMG)
        if (!TextUtils.isEmpty(liveUserHead)) {
            EasyGlide.loadCircleImage(this@PlayerActivity, liveUserHead, iv_user, R.mipmap.ic_head_log)
        }
        liveUserName = intent.getStringExtra(STR_NAME)
        tv_username.text = liveUserName
        //关注主播
        isFollow = intent.getBooleanExtra(STR_FOLLOW, false)
        if (isFollow) {
            iv_follow.setImageResource(R.mipmap.ic_live_follow_no)
        } else {
            iv_follow.setImageResource(R.mipmap.ic_live_follow_ok)
        }
        tv_live_id.text = "ID:" + roomID
        recyclerview.layoutManager = LinearLayoutManager(this@PlayerActivity)
        goodsAdpater = LiveGoodsWatchAdapter()
        //设置适配器的数据事件监听
        goodsAdpater!!.setOnItemChildClickListener { adapter, view, position ->
            val good: LiveGoodsBean.Good = adapter.getItem(position) as LiveGoodsBean.Good
            when (view.id) {
                R.id.iv_shopcar -> {
                    var map = HashMap<String, String>()
                    map[STR_GOODS_ID] = good.goods_id.toString()
                    presenter!!.doHttp(this@PlayerActivity, UrlUtil.URL_TBB_GOODS_DETAIL_INDEX, map, GOODSINFO)
                }
                else -> {
                }
            }
        }
        // A row tap first records the click under code Int_SIX, then opens the goods detail screen
        // with the goods id.
        goodsAdpater!!.setOnItemClickListener { adapter, view, position ->
            sendAddGoods()
            val good: LiveGoodsBean.Good = adapter.getItem(position) as LiveGoodsBean.Good
            val intent = Intent(this@PlayerActivity, GoodsDetailInfoActivity::class.java)
            intent.putExtra(STR_GOODS_ID, good.goods_id.toString())
            startActivity(intent)
        }
        recyclerview.adapter = goodsAdpater
        recyclerview.setBackgroundResource(R.drawable.bg_live_goods_write)
    }

    /**
     * Method: IM的相关回调事件
     */
    fun setIM() {
        // getIM runs first so userID is already set when IM callbacks compare senders against it;
        // the group join uses groupID from the Intent.
        getIM()
        imUtil.initTxImWithGroup(this@PlayerActivity, groupID, stringUtils)
        imUtil.setDataRetun(object : TXIMUtil.DataInfo {
            override fun IMNewMessages(returnJson: String, getuserID: String) {
                // Messages sent by this user are skipped because onClick already appends them
                // locally. &quot; entities are turned back into quotes before Gson parses the
                // payload, and any parse or adapter failure is only logged.
                try {
                    if (getuserID != userID) {
                        val json = returnJson.replace("&quot;", "\"")
                        val data = gson.fromJson(json, CustomMsg.MainData::class.java)
                        messageApter!!.addData(data.data)
                        recyclerview_message!!.smoothScrollToPosition(messageApter!!.data.size - Int_ONE)
                    }
                } catch (e: Exception) {
                    LogHelper.d("msg_info" + getuserID + "----" + returnJson)
                }
            }
            //处理群聊中的系统消息
            override fun setIMData(livebean: String) {
                // Only payloads containing the text data are parsed; the url field of the parsed
                // event picks the branch below.
                if (livebean.contains("data")) {
                    var data = gson.fromJson(livebean, LiveIMBean.MainData::class.java)
                    data?.also {
                        var url = it.data.url
                        if (url ==  UrlUtil.LIVE_ROOM_GOODS_ADDORDER_INFO) {
                            // Example: the first add-order event finds the list empty, so it is
                            // added, the banner slides in and a what=Int_ZREO message is handled;
                            // a second event arriving meanwhile is only appended.
                            if (AddGoodsCarArray.size == Int_ZREO) {
                                AddGoodsCarArray.add(it.data.message.show_message)
                                relaout_add_goods_car.visibility = View.VISIBLE
                                relaout_add_goods_car.startAnimation(viewAnimIntoAddCar)
                                var mage = Message()
                                mage.what = Int_ZREO
                                hander!!.handleMessage(mage)
                            } else {
                                AddGoodsCarArray.add(it.data.message.show_message)
                            }
                        } else if (url == UrlUtil.LIVE_ROOM_GOODS_ADDCAR_INFO) {
                            if (AddGoodsCarArray.size == Int_ZREO) {
                                AddGoodsCarArray.add(it.data.message.show_message)
                                relaout_add_goods_car.visibility = View.VISIBLE
                                relaout_add_goods_car.startAnimation(viewAnimIntoAddCar)
                                var mage = Message()
                                mage.what = Int_ZREO
                                hander!!.handleMessage(mage)
                            } else {
                                AddGoodsCarArray.add(it.data.message.show_message)
                            }
                        } else if (url == UrlUtil.LIVE_ROOM_FOLLOW_STEAMER_INFO) {
                            if (IntoRoomArray.size == Int_ZREO) {
                                IntoRoomArray.add(it.data.message.show_message)
                                layout_into_user.visibility = View.VISIBLE
                                layout_into_user.startAnimation(viewAnimIntoRoom)
                                var mage = Message()
                                mage.what = Int_TWO
                                hander!!.handleMessage(mage)
                            } else {
                                IntoRoomArray.add(it.data.message.show_message)
                            }
                        } else if (url == UrlUtil.ENTRY_ROOM_STEAMER_INFO) {
                            if (FollowUserArray.size == Int_ZREO) {
                                FollowUserArray.add(it.data.message.show_message)
                                relaout_follow_user.visibility = View.VISIBLE
                                relaout_follow_user.startAnimation(viewAnimIntofollow)
                                var mage = Message()
                                mage.what = Int_ONE
                                hander!!.handleMessage(mage)
                            } else {
                                FollowUserArray.add(it.data.message.show_message)
                            }
                        } else if (url ==  UrlUtil.LIVE_ROOM_NUM_INFO) {    //线上直播数据推送
                            this@PlayerActivity.liveMember_num = it.data.message.member_num
                            tv_view_no.text = it.data.message.member_num.toString() + "人观看"
                            // A pushed praise count of Int_ZREO or less hides the counter and
                            // leaves livePraise_count unchanged.
                            if (it.data.message.praise_count > Int_ZREO) {
                                livePraise_count = it.data.message.praise_count
                                tv_like_tatol.text = it.data.message.praise_count.toString()
                                tv_like_tatol.visibility = View.VISIBLE
                            } else {
                                tv_like_tatol.visibility = View.INVISIBLE
                            }
                        } else if (url == UrlUtil.LIVE_ROOM_CLOSE_INFO) {    //下播
                            // The visibility check makes the close handling run once; later close
                            // events find the summary visible and are ignored.
                            if (relayout_close.visibility != View.VISIBLE) {
                                plvideo.stopPlayback()//关闭视频
                                laout_wait.visibility = View.GONE
                                relayout_close.visibility = View.VISIBLE//显示下播界面
                                if (!stringUtils!!.isEmpty(liveUserHead)) {
                                    EasyGlide.loadImageWithTransformation(application, liveUserHead, iv_close_user,
                                            GlideCircleTransformWithBorder(this@PlayerActivity, 2, ContextCompat.getColor(this@PlayerActivity, R.color.back_white)))
                                }
                                // The duration line is filled only when total_time is above
                                // Int_ZREO, formatted by stringUtils.getTime.
                                if (it.data.message.total_time > Int_ZREO){
                                    tv_live_total_time.text = "时长：" + stringUtils!!.getTime(it.data.message.total_time)
                                }
                                tc_close_name.text = liveUserName
                                // The summary uses the counts last held in liveMember_num and
                                // livePraise_count.
                                tv_close_look_no.text = liveMember_num.toString()
                                tv_close_like.text = livePraise_count.toString()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Method: 返回按钮拦截
     */
    override fun onBackPressed() {
        // With an overlay open (view_bg visible), Back closes the overlay; otherwise the activity
        // finishes as usual.
        if (view_bg.visibility == View.VISIBLE) {
            view_bg_hint()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Tracks keyboard state for view_bg_hint; when the keyboard hides, the send bar is hidden with
     * it.
     */
    fun setkeyCard() {
        //键盘监听
        KeyboardStateObserver.getKeyboardStateObserver(this@PlayerActivity).setKeyboardVisibilityListener(object : KeyboardStateObserver.OnKeyboardVisibilityListener {
            override fun onKeyboardShow() {
                isShowKeyCard = true
            }

            override fun onKeyboardHide() {
                isShowKeyCard = false
                laout_send_msg.visibility = View.GONE
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Playback and the sound helper resume together here and are paused together in onPause,
        // where both stop before super.onPause runs.
        plvideo.start()
        soundHelper!!.startSound(this)
    }

    override fun onPause() {
        plvideo.pause()
        soundHelper!!.stopSound(this)
        super.onPause()
    }

    override fun onDestroy() {
        // Leaves the IM group before stopping playback.
        imUtil.outIM()
        plvideo.stopPlayback()
        super.onDestroy()
    }

    override fun onCompletion() {
    }

    override fun onInfo(what: Int, extra: Int) {
        // Info code 340 is the only one handled; it hides the waiting layout if it is showing.
        if (what == 340) {
            if (laout_wait.visibility == View.VISIBLE) {
                laout_wait.visibility = View.GONE
            }
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
    }

    override fun onError(errorCode: Int): Boolean {
        // Example: -3 shows the waiting layout and returns false without finishing; -2 hides it
        // and then falls through to finish(), as every other code does.
        when (errorCode) {
            -3 -> {
                laout_wait.visibility = View.VISIBLE
                return false
            }
            -2 -> {
                laout_wait.visibility = View.GONE
            }
        }
        finish()
        //比如网络连接中断或无法连接到服务器，可以在调用 finish 之前，弹出 Toast 或者 Dialog 提醒用户
        return true//true，直接调用finish方法就返回了，
    }

    override fun onPrepared(preparedTime: Int) {
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_player
    }

    fun setanimo() {
    }


    /**
     * Receives each presenter answer with the request code given to doHttp and parses result with
     * Gson by that code; Int_ONE, Int_THREE, Int_SIX and Int_SEVEN answers are accepted without
     * action.
     */
    override fun onMsgResult(item: Int, result: String) {
        when (item) {
            Int_ONE-> {
            }
            Int_TWO-> {
                // Follow and unfollow both answer here; on LIVE_OK_CODE isFollow flips and the
                // icon is redrawn, while any other code shows a toast and keeps the state.
                var data = gson!!.fromJson(result, LiveReturnBean::class.java)
                if (data.code == LIVE_OK_CODE) {
                    isFollow = !isFollow
                    if (isFollow) {
                        iv_follow.setImageResource(R.mipmap.ic_live_follow_no)
                    } else {
                        iv_follow.setImageResource(R.mipmap.ic_live_follow_ok)
                    }
                } else {
                    ToastCommonUtils.showCommonToast(this@PlayerActivity, "请求失败")
                }
            }
            Int_THREE-> {

            }
            Int_FOUR-> {    //分享
                // Stored for the share buttons; tv_wechat, tv_wechat_friends and tv_mini_wechat do
                // nothing until this is set.
                shareBean = gson.fromJson<LiveShareBean.MainData>(result, LiveShareBean.MainData::class.java)
            }
            Int_FIVE-> {    //设置商店数据
                var data: LiveGoodsBean.MainData = gson!!.fromJson(result, LiveGoodsBean.MainData::class.java)
                if (data.code == LIVE_OK_CODE) {
                    // Replaces the goods list and shows its size; getGoods runs again each time
                    // the goods panel is opened.
                    goodsAdpater!!.setNewData(data.data.goods)
                    tv_goods_no.text = data.data.goods.size.toString()
                }
            }
            Int_SIX-> {
            }
            Int_SEVEN-> {
            }
            Int_EIGHT-> {    //历史消息
                var historyArry = gson.fromJson(result, HistoryMagBean.MainData::class.java)
                if (historyArry.code == LIVE_OK_CODE) {
                    if (historyArry.data.size > Int_ZREO) {
                        // The history list is built and applied on the UI thread; it replaces the
                        // chat adapter data instead of appending to it.
                        runOnUiThread(Runnable {
                            val arry = ArrayList<CustomMsg.MESSAGE>()
                            for (i in historyArry.data.indices) {
                                val dara = historyArry.data[i]
                                // An empty is_anchor marks a viewer message; otherwise the message
                                // counts as the anchor's only when is_anchor equals Int_ONE as a
                                // string.
                                if (stringUtils!!.isEmpty(dara.is_anchor)) {
                                    arry.add(CustomMsg.MESSAGE(dara.headimg, false, dara.nickname, dara.message))
                                } else {
                                    arry.add(CustomMsg.MESSAGE(dara.headimg, Int_ONE.toString() == dara.is_anchor, dara.nickname, dara.message))
                                }
                            }
                            messageApter!!.setNewData(arry)
                            recyclerview_message!!.smoothScrollToPosition(messageApter!!.data.size - Int_ONE)
                        })
                    }
                }
            }
            buyCarCode->{
                var mData = gson!!.fromJson<CarNoBean.MainData>(result,CarNoBean.MainData::class.java)
                // The badge shows cart_number only when succeed equals Int_ONE and the number,
                // parsed with toInt, is above Int_ZREO; an empty or non-positive number hides the
                // badge.
                if (mData!!.status.succeed == Int_ONE) {
                    if (!stringUtils!!.isEmpty(mData!!.data.cart_number)) {
                        if (mData!!.data.cart_number.toInt() > Int_ZREO) {
                            tv_shoping_car_cont.text = mData!!.data.cart_number
                            tv_shoping_car_cont.visibility = View.VISIBLE
                        } else {
                            tv_shoping_car_cont.visibility = View.INVISIBLE
                        }
                    } else {
                        tv_shoping_car_cont.visibility = View.INVISIBLE
                    }
                }
            }
            GOODSINFO->{
                val leaderInfo =  gson!!.fromJson<GoodsInfoNewBean.MainData>(result,GoodsInfoNewBean.MainData::class.java)
                // On Code_New_OK the goods popup opens in type Int_TWO unless one is already
                // showing.
                if (leaderInfo!!.code== Code_New_OK) {
                   GoodSizePopupwindow.setType(Int_TWO)
                   if (goodsHelper.window == null || !goodsHelper.window!!.isShowing){
                        goodsHelper.shareDilog(this, relayout_goods, leaderInfo)
                        //商品界面回调
                       goodsHelper.window!!.getBuycarReturn(object : BuyCarCheckView {
                            override fun clikChildCheck() {
                                getShopingCar()//添加购物车成功
                               getNoticeCar()
                            }
                        })
                    }
                }
            }
        }
    }

    fun getIM() {
        // Copies the stored IM id, nickname and avatar into the chat fields only when both the id
        // and the signature are present; otherwise they keep their previous values.
        if (!stringUtils.isEmpty(TXIMUserid) && !stringUtils.isEmpty(TXIMUsersig)) {
            userID = TXIMUserid
            userNickName = username
            userHeadImage = headImage
        }
    }

    fun clikLike() {
        // Sends the accumulated tap count dowmLikeItem with room and group under code Int_THREE,
        // whose answer is not acted on.
        var map = HashMap<String, String>()
        map[STR_ROOM_ID] = roomID
        map[STR_ROOM_GROUP_ID] = groupID
        map[STR_PRAISE_COUNT] = dowmLikeItem.toString()
        presenter!!.doHttp(this@PlayerActivity, UrlUtil.URL_LV_ROOM_PRAISE, map, Int_THREE)
    }

    fun sendShare() {
        // Fetches share data for the room; the Int_FOUR answer fills shareBean.
        var map = HashMap<String, String>()
        map[STR_ROOM_ID] = roomID
        presenter!!.doHttp(this@PlayerActivity, UrlUtil.URL_LV_ROOM_SHARE_LIVE, map, Int_FOUR)
    }

    /**
     * Method: 是否进行关注用户
     * Params: [isFollow]
     */
    fun setFollowLiveUser(isFollow: Boolean) {
        // The argument is the current state: false sends a follow with anchor and room, true an
        // unfollow with the anchor only; both answer under Int_TWO.
        if (!isFollow) {
            var map = HashMap<String, String>()
            map[STR_F_USER_ID] = userAnchorID
            map[STR_LIVE_ROOM_ID] = roomID
            presenter!!.doHttp(this@PlayerActivity, UrlUtil.URL_LV_RELATIONSHIP_FOLLOW, map, Int_TWO)
        } else {
            var map = HashMap<String, String>()
            map[STR_UF_USER_ID] = userAnchorID
            presenter!!.doHttp(this@PlayerActivity, UrlUtil.URL_LV_RELATIONSHIP_UNFOLLOW, map, Int_TWO)
        }
    }

    /*设置商品每次需要获取商品*/
    private fun getGoods() {
        // Requests the room's goods; the Int_FIVE answer refills the goods list.
        var map = HashMap<String, String>()
        map[STR_ROOM_ID] = roomID
        presenter!!.doHttp(this@PlayerActivity, UrlUtil.URL_LV_GOODS_PRODUCT_LIVE, map, Int_FIVE)
    }

    private fun sendAddGoods() {
        // Records a goods click for the room; the Int_SIX answer is ignored.
        var map = HashMap<String, String>()
        map[STR_ROOM_ID] = roomID
        presenter!!.doHttp(this@PlayerActivity, UrlUtil.URL_LV_GOODS_PRODUCT_CLICK_SAVE, map, Int_SIX)
    }

    /**
     * 获取购物车数量
     */
    fun getShopingCar(){
        // Asks for the cart count with act set to CART_NUMBER; the answer comes back under
        // buyCarCode.
        val  map =HashMap<String,String>()
        map[STR_ACT] = CART_NUMBER
        presenter!!.doHttp(this@PlayerActivity,"",map,buyCarCode)
    }


    fun getNoticeCar(){
        // Sends room, group and the viewer's nickname after an add to cart; the Int_SEVEN answer
        // is ignored.
        var map = HashMap<String, String>()
        map[STR_ROOM_ID] = roomID
        map[STR_NICK_NAME] = userNickName
        map[STR_GROUP_ID] = groupID
        presenter!!.doHttp(this@PlayerActivity, UrlUtil.URL_LV_GOODS_LIVE_PRODUCT_ADD_CAR, map, Int_SEVEN)
    }

    fun saveMessage(sendMessage: String) {
        // Stores a chat line on the server; the avatar and nickname are sent only when present.
        var map = HashMap<String, String>()
        map[STR_ROOM_ID] = roomID
        map[STR_USER_ID] = userID
        if (!stringUtils!!.isEmpty(userHeadImage)) {
            map[STR_HEADIMG] = userHeadImage
        }
        if (!stringUtils!!.isEmpty(userNickName)) {
            map[STR_NICKNAME] = userNickName
        }
        map[STR_MESSAGE] = sendMessage
        presenter!!.doHttp(this@PlayerActivity, UrlUtil.URL_LV_ROOM_SAVE_CHAT_MESSAGE, map, Int_SEVEN)
    }

    fun getMsgList() {
        // Requests chat history page Int_ZREO for the room; the Int_EIGHT answer replaces the chat
        // list.
        var map = HashMap<String, String>()
        map[STR_ROOM_ID] = roomID
        map[PAGE] = Int_ZREO.toString()
        presenter!!.doHttp(this@PlayerActivity, UrlUtil.URL_LV_ROOM_GET_CHAT_MESSAGE, map, Int_EIGHT)
    }

    override fun onFail(item: Int, result: String) {

    }

    fun setHscollView(){
        // Sizes both pager pages to the screen width and scrolls to the right end after layout, so
        // the info page starts in view; HscrollTouchListener gets the same width.
        isWidgetVisible = true
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val realWidth = dm.widthPixels
        val layoutParams = LinearLayout.LayoutParams(realWidth, LinearLayout.LayoutParams.MATCH_PARENT)
        view_hscroll.layoutParams = layoutParams
        relayout_info_two.layoutParams = layoutParams
        hscrollview.setOnTouchListener(HscrollTouchListener(this,realWidth))
        // post defers the scroll until hscrollview has been laid out; scrolling earlier would find
        // no content width.
        hscrollview.post(Runnable { hscrollview.fullScroll(View.FOCUS_RIGHT)  })
        recyclerview_message.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                when (event!!.action) {
                    // Returning false leaves the touch to the list, so chat still scrolls while a
                    // touch also closes an open overlay.
                    MotionEvent.ACTION_DOWN->{    //点击IM，将视图隐藏
                        if (view_bg.visibility == View.VISIBLE) {
                            view_bg_hint()
                        }
                    }
                }
                return false
            }
        })
    }

    /**
     * Hides the goods and share panels, shows the bottom bar and hides view_bg; the keyboard is
     * hidden only when the watcher reports it open.
     */
    fun view_bg_hint(){
        layout_goods.visibility = View.GONE
        layout_bar.visibility = View.VISIBLE
        layout_live_share.visibility = View.GONE
        view_bg.visibility = View.INVISIBLE
        if (isShowKeyCard) {
            stringUtils!!.himeForceInput(this, edt_message)
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_send_msg->{
                // Empty text sends nothing. Otherwise the line is saved on the server, sent to the
                // IM group and appended locally, since own IM messages are skipped; then the field
                // is cleared and the overlay closed.
                if (stringUtils!!.isEmpty(edt_message!!.text.toString())) {
                    return
                }
                saveMessage(edt_message!!.text.toString())
                imUtil.sendMessageInLive(edt_message!!.text.toString(), 1)
                messageApter!!.addData(CustomMsg.MESSAGE(userHeadImage, false, userNickName, edt_message!!.text.toString()))
                recyclerview_message!!.smoothScrollToPosition(messageApter!!.data.size - Int_ONE)
                edt_message!!.setText("")
                laout_send_msg.visibility = View.GONE
                view_bg_hint()
            }
            R.id.iv_speak-> {
                //发送弹幕
                layout_live_share.visibility = View.GONE
                // Opens the send bar over view_bg and raises the keyboard on the message field.
                laout_send_msg.visibility = View.VISIBLE
                view_bg.visibility = View.VISIBLE
                edt_message.requestFocus()
                stringUtils.himeInput(this)
            }
            R.id.relayout_share-> {//分享直播间
                laout_send_msg.visibility = View.GONE
                layout_live_share.visibility = View.VISIBLE
                view_bg.visibility = View.VISIBLE
            }
            R.id.relayout_car-> {//进入购物车
               startActivity(Intent(this@PlayerActivity, ShoppingCartThreeActivity::class.java).putExtra(STR_ISLIVEPAYRECORD, true))
            }
            R.id.relaout_like->{
                // Each tap raises the local total and launches one bitmap from view_diverg; the
                // scale animation starts only when idle, so fast taps do not restart it.
                livePraise_count++
                if (tv_like_tatol.visibility != View.VISIBLE) {
                    tv_like_tatol.visibility = View.VISIBLE
                }
                tv_like_tatol.text = livePraise_count.toString()
                setShowLike()
                if (!animatorset!!.isRunning) {
                    animatorset!!.start()
                }
                // Only the first tap hands hander a what=Int_THREE message; every tap raises
                // dowmLikeItem.
                if (dowmLikeItem == 0) {
                    var mage = Message()
                    mage.what = Int_THREE
                    hander!!.handleMessage(mage)
                }
                dowmLikeItem++
            }
            R.id.view_bg->{
                view_bg_hint()
            }
            R.id.iv_magin_back-> {
                this@PlayerActivity.finish()
            }
            R.id.iv_back_user-> {
                this@PlayerActivity.finish()
            }
            R.id.iv_follow-> {
                setFollowLiveUser(isFollow)
            }
            R.id.tv_wechat-> {
                // Shares pic_url with mode Int_ONE; nothing happens without shareBean, its data or
                // a non-empty pic_url.
                shareBean?.let { bean->
                    if (bean.data!= null && !stringUtils!!.isEmpty(bean.data.pic_url)) {
                        wxHelper.ShareImage(this@PlayerActivity, bean.data.pic_url, Int_ONE)
                        layout_live_share.visibility = View.GONE
                        view_bg.visibility = View.GONE
                    }
                }

            }
            R.id.tv_wechat_friends-> {
                shareBean?.let { bean->
                    if (bean.data!= null && !stringUtils!!.isEmpty(bean.data.pic_url)) {
                        // Same share with mode Int_TWO under the same conditions.
                        wxHelper.ShareImage(this@PlayerActivity, bean.data.pic_url,Int_TWO)
                        layout_live_share.visibility = View.GONE
                        view_bg.visibility = View.INVISIBLE
                    }
                }
            }
            // Opening the goods panel refreshes the list and hides the bar behind view_bg.
            R.id.tv_goods_no->{
                getGoods()
                layout_live_share.visibility = View.GONE
                laout_send_msg.visibility = View.GONE
                view_bg.visibility = View.VISIBLE
                layout_goods.visibility = View.VISIBLE
                layout_bar.visibility = View.INVISIBLE
            }
            R.id.tv_mini_wechat->{
                shareBean?.let {
                    // A mini-program share needs data, mini_path and pic_url; a missing
                    // share_title falls back to a fixed title.
                    if (it.data == null ||
                            stringUtils.isEmpty(it.data.mini_path) ||
                            stringUtils.isEmpty(it.data.pic_url)){
                        return
                    }
                    var title = if (!stringUtils.isEmpty(it.data.share_title)) it.data.share_title else "示例小店正在直播"
                    wxHelper.ShareMini(this, it.data.pic_url, it.data.pic_url, title, it.data.mini_path,it.data.miniapp_app_or_id)

                    layout_live_share.visibility = View.GONE
                    view_bg.visibility = View.INVISIBLE
                }
            }
        }
    }


    /**
     * Supplies view_diverg with bitmaps; the object passed to startDiverges is the index into
     * bitArry.
     */
    inner class Provider : DivergeView.DivergeViewProvider {
        override fun getBitmap(obj : Any): Bitmap? {
            //obj 为 startDiverges 传入的图片下标
            return if (bitArry == null) {
                null
            } else bitArry!![obj as Int]
        }
    }

    fun setShowLike(){
        // Cycles the index through 0..6; example: at 6 the seventh bitmap is shown and the index
        // becomes 7, so the next tap resets it to 0 first.
        if (itemLikeBitmap == 7){ itemLikeBitmap = 0 }
        view_diverg.startDiverges(itemLikeBitmap)
        itemLikeBitmap++
    }

    /**
     * 赞弹动画所需的bitmap
     */
    fun bitmapArray() {
        //点赞动画
        val scaleX = ObjectAnimator.ofFloat(iv_like, "scaleX", 1f, 0.5f, 1f)
        // Each play shrinks the like icon to half size and back within 100 ms; the seven bitmaps
        // are added in the order setShowLike cycles through them.
        val scaleY = ObjectAnimator.ofFloat(iv_like, "scaleY", 1f, 0.5f, 1f)
        animatorset.play(scaleX).with(scaleY)
        animatorset.duration = 100
        bitArry.add((ResourcesCompat.getDrawable(resources, R.mipmap.ic_like_one, null) as BitmapDrawable).bitmap)
        bitArry.add((ResourcesCompat.getDrawable(resources, R.mipmap.ic_like_two, null) as BitmapDrawable).bitmap)
        bitArry.add((ResourcesCompat.getDrawable(resources, R.mipmap.ic_like_three, null) as BitmapDrawable).bitmap)
        bitArry.add((ResourcesCompat.getDrawable(resources, R.mipmap.ic_like_for, null) as BitmapDrawable).bitmap)
        bitArry.add((ResourcesCompat.getDrawable(resources, R.mipmap.ic_like_five, null) as BitmapDrawable).bitmap)
        bitArry.add((ResourcesCompat.getDrawable(resources, R.mipmap.ic_like_six, null) as BitmapDrawable).bitmap)
        bitArry.add((ResourcesCompat.getDrawable(resources, R.mipmap.ic_like_seven, null) as BitmapDrawable).bitmap)
        // Posted so measuredWidth is known; the burst ends at the horizontal centre of the top
        // edge, and the provider is attached at the same time.
        view_diverg.post { view_diverg!!.setEndPoint(PointF((view_diverg!!.measuredWidth * 1.0 / 2).toFloat(), 0f))
                view_diverg!!.setDivergeViewProvider(Provider()) }
    }

}
