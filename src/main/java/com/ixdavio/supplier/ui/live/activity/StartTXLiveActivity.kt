/*
 * Runs the anchor's side of a live broadcast: it builds a TXLiveStartUtil pusher from the intent's
 * publish URL, joins the room's IM group through TXIMUtil, and shows viewer chat, event banners
 * and the room's goods list. Server calls go through HttpLiveItemPresenter with an integer request
 * code, and every reply comes back to onMsgResult, which branches on that code. Click handling, IM
 * callbacks and HTTP replies share streamId, isNoShelfed, removeGoodsItem, shareBean and the three
 * banner queues. onCreate must set streamId in setLiveSeting before sendUrl reads it. The stream
 * only starts when a countdown finishes, and the screen only closes after the server confirms the
 * room is closed.
 */
package com.ixdavio.supplier.ui.live.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenteno.util.seekbar.DiscreteSeekBar
import com.fenteno.util.view.KeyboardStateObserver
import com.google.gson.Gson
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LiveStartAdpter
import com.ixdavio.supplier.adapter.StartLiveGoodsAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CustomMsg
import com.ixdavio.supplier.model.LiveClikBean
import com.ixdavio.supplier.model.LiveIMBean
import com.ixdavio.supplier.model.LiveShareBean
import com.ixdavio.supplier.model.StartLiveGoodsBean
import com.ixdavio.supplier.presenter.LivePresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpLiveItemPresenter
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.utils.tool.CountDownTimeUtil
import com.ixdavio.supplier.utils.tool.StopOtherSoundHelper
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.FullScreenLinearLayout
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.ixdavio.supplier.utils.view.viewutil.TXLiveStartUtil
import com.ixdavio.supplier.utils.view.viewutil.WXHelper
import com.ixdavio.supplier.view.DownTimeView
import com.ixdavio.supplier.view.IReturnHttpListener
import com.tencent.rtmp.ui.TXCloudVideoView
import kotlinx.android.synthetic.main.activity_start_tx_live.*

class StartTXLiveActivity : Activity(), View.OnClickListener ,ConstantStringValue,ConstantIntValue,IReturnHttpListener{
    // User values backed by shared preferences
    private var  TXIMUserid: String by mPreferenceDelegates.preference(this, STR_TXUSERID, "")
    // getIM reads this together with TXIMUserid; both must be non-empty before the stored username
    // and headImage are copied into userName and userHead.
    private var  TXIMUsersig: String by mPreferenceDelegates.preference(this, STR_TXUSERSIG, "")
    private var  headImage: String by mPreferenceDelegates.preference(this, STR_HEADIMG, "")
    private var  username: String by mPreferenceDelegates.preference(this, STR_NAME, "")
    // Assigned in onCreate and used by onResume, onStop, onDestroy and several click branches, so
    // any access before that assignment throws.
    lateinit var txLiveUtils: TXLiveStartUtil
     // The enter and exit animations stay null until setGoodsAdapter loads them. onCreate
     // registers the IM callback after that call, so the banner branches never start a null
     // animation.
     var viewAnimIntoRoom: Animation? = null
     var viewAnimOutoRoom: Animation? = null
    // Shared by the order branch and the add-to-cart branch, since both show the same
    // relaout_add_goods_car banner.
    private var viewAnimIntoAddCar: Animation? = null
    var viewAnimOutAddCar: Animation? = null
     var viewAnimIntofollow: Animation? = null
    var viewAnimOutfollow: Animation? = null
    private var messageApter: LiveStartAdpter? = null
    private var soundHelper: StopOtherSoundHelper? = null
    private var goodsAdpter: StartLiveGoodsAdapter? = null
    // Queue of banner texts. While it is empty no banner is showing, so the IM callback reveals
    // the banner only when an event arrives on an empty queue, and otherwise just appends the
    // text.
    var AddGoodsCarArray= ArrayList<String>()
    // Follows the same rule as AddGoodsCarArray: the first entry shows its banner, and later
    // entries wait in the list.
    var FollowUserArray= ArrayList<String>()
    var IntoRoomArray= ArrayList<String>()
    // One parser shared by the IM payloads and every HTTP result in onMsgResult.
    private var gson= Gson()

    private var headTypeChooseIV: ImageView? = null
    private var headHeadType: ImageView? = null
    private var headView: View? = null
    private var wxHelper= WXHelper()
    // Replaced each time a start button is clicked. onDestroy only reaches the most recent one.
    private var downTimeUtils: CountDownTimeUtil? = null
    private var stringUtils= StringUtils()

    private var imUtil= TXIMUtil()
    private var presenter: HttpLiveItemPresenter? = null

    private var tag= "info_show"
    // Stays empty unless getIM finds both IM credentials. IMNewMessages drops messages whose
    // sender equals this value, because the anchor's own messages are already added locally in the
    // tv_send branch.
    private var userID =""
    private var userName =""
    private var userHead =""
    // Read from the intent in setLiveSeting. sendUrl, sendGoods, senAddDeleteGoods and closeLive
    // dereference it with !!, so a missing extra throws there. saveMessage instead sends the text
    // "null".
    private var streamId: String?=null
    private var  rtmpURL = ""
    // Null until the Int_FOUR share reply arrives. Each share branch returns early while it is
    // null.
    private var shareBean: LiveShareBean.MainData?=null
    // Adapter position of the last add or remove icon tapped. A later Int_SEVEN reply removes that
    // row when choose-all is off.
    private var removeGoodsItem=Int_ZREO
    // Records which list the last sendGoods asked for. onMsgResult copies it onto the adapter, so
    // the adapter's mode matches the rows it shows.
    private var isNoShelfed= false
    // Both start buttons create a countdown, and either countdown's onFinish checks this flag so
    // that startLive runs at most once.
    private var isStartLiveStreaming= false
    // Kept current by the keyboard observer in setkeyCard. view_bg_hint reads it to decide whether
    // to call himeForceInput.
    private var isShowKeyCard=false
    var waitTimeFast = 500L
    var waitTime = 2000L
    /**
     * Built with this activity on the main thread, so posted work runs on the UI thread; it sets
     * the banners' text and drains their queues.
     */
    private var hander: Handler = StartTXLiveActivityHandler(this)

    /**
     * 初始化控件
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears translucent status, lays content out behind the status bar, and (on API 21 and
        // up, where setStatusBarColor exists) makes the bar transparent so the camera preview
        // fills the screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_tx_live_start)
        // Must be read before TXLiveStartUtil is built, because the constructor takes this URL.
        rtmpURL = intent.getStringExtra(STR_STREAM_PUBLISH_URL)
        // The pusher gets the preview view and the four beauty seek bars, so slider changes are
        // handled inside TXLiveStartUtil.
        txLiveUtils = TXLiveStartUtil(this, findViewById<TXCloudVideoView>(R.id.pusher_tx_cloud_view)
                , rtmpURL, findViewById<DiscreteSeekBar>(R.id.beauty_seek_bar_zero),
                findViewById<DiscreteSeekBar>(R.id.beauty_seek_bar_one), findViewById<DiscreteSeekBar>(R.id.beauty_seek_bar_two), findViewById<DiscreteSeekBar>(R.id.beauty_seek_bar_three))
        txLiveUtils.setInitWX()
        soundHelper = StopOtherSoundHelper(this)
        stringUtils.setingScreenBright(this)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // The activity is passed both as the context and as the IReturnHttpListener, so every
        // doHttp reply comes back to onMsgResult or onFail.
        presenter = LivePresenter(this, this)
        //消息列表设置
        findViewById<RecyclerView>(R.id.recyclerview_message).layoutManager = LinearLayoutManager(this)
        messageApter = LiveStartAdpter(this)
        findViewById<RecyclerView>(R.id.recyclerview_message).adapter = messageApter
        // The keyboard's send action clicks tv_send, so it shares the button's path. Returning
        // false leaves the action unconsumed.
        findViewById<EditText>(R.id.edt_message).setOnEditorActionListener(TextView.OnEditorActionListener { textview, i, keyevent ->
            if (i == EditorInfo.IME_ACTION_SEND) {
                findViewById<TextView>(R.id.tv_send).performClick()
            }
            false
        })
        // Order matters here: setGoodsAdapter loads the banner animations, setLiveSeting sets
        // streamId for sendUrl, and getIM fills userID, all before the IM group is joined and
        // messages can arrive.
        setListClik()
        setkeyCard()
        setLiveSeting()
        setGoodsAdapter()
        setIntentData()
        getIM()
        sendUrl()
        // Joins the IM group named by the intent's group id. The callbacks registered next receive
        // its messages.
        imUtil.initTxImWithGroup(this, intent.getStringExtra(STR_GROUP_ID), stringUtils)
        imUtil.setDataRetun(object : TXIMUtil.DataInfo {
            // The payload has its &quot; entities turned back into quotes before parsing. Any
            // exception while parsing or adding is caught, and that message is ignored.
            override fun IMNewMessages(returnJson: String, getuserID: String) {
                try {
                    if (getuserID != userID) {
                        //自定义消息
                        var mmessbean =
                            gson.fromJson(returnJson.replace("&quot;", "\""), CustomMsg.MainData::class.java)
                        messageApter!!.addData(mmessbean.data)
                        // Scrolls to the last row, index size minus Int_ONE, so the newest message
                        // stays in view.
                        findViewById<RecyclerView>(R.id.recyclerview_message).smoothScrollToPosition(messageApter!!.data.size - Int_ONE)
                    }
                } catch (e: Exception) {
                }
            }

            // Only strings that contain "data" are parsed. The result is then routed by comparing
            // live.data.url with the UrlUtil event constants.
            override fun setIMData(livebeanstr: String) {
                if (livebeanstr.contains("data")) {
                    var live = gson.fromJson<LiveIMBean.MainData>(livebeanstr, LiveIMBean.MainData::class.java)
                    if (live.data.url == UrlUtil.LIVE_ROOM_GOODS_ADDORDER_INFO) {
                        // Example: an order event arrives on an empty queue, so its text is added,
                        // the banner is shown and animated in, and the handler runs with what
                        // Int_ZREO. A second event that arrives while the banner is up is only
                        // appended.
                        if (AddGoodsCarArray.size == Int_ZREO) {
                            // 通知有人下了的消息
                            AddGoodsCarArray.add(live.data.message.show_message)
                            findViewById<LinearLayout>(R.id.relaout_add_goods_car).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.relaout_add_goods_car).startAnimation(viewAnimIntoAddCar)
                            var msg = Message()
                            msg.what = Int_ZREO
                            // handleMessage is called directly rather than posted, so the handler
                            // logic runs at once on the current thread.
                            hander.handleMessage(msg)
                        } else {
                            AddGoodsCarArray.add(live.data.message.show_message)
                        }
                    } else if (live.data.url == UrlUtil.LIVE_ROOM_GOODS_ADDCAR_INFO) {
                        //添加购物车
                        if (AddGoodsCarArray.size == Int_ZREO) {
                            AddGoodsCarArray.add(live.data.message.show_message)
                            findViewById<LinearLayout>(R.id.relaout_add_goods_car).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.relaout_add_goods_car).startAnimation(viewAnimIntoAddCar)
                            var msg = Message()
                            msg.what = Int_ZREO
                            hander.handleMessage(msg)
                        } else {
                            AddGoodsCarArray.add(live.data.message.show_message)
                        }
                    } else if (live.data.url == UrlUtil.LIVE_ROOM_FOLLOW_STEAMER_INFO) {
                        // This branch feeds IntoRoomArray and layout_into_user with what 2.
                        if (IntoRoomArray.size == Int_ZREO) {
                            IntoRoomArray.add(live.data.message.show_message)
                            findViewById<LinearLayout>(R.id.layout_into_user).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.layout_into_user).startAnimation(viewAnimIntoRoom)
                            var msg = Message()
                            msg.what = Int_TWO
                            hander.handleMessage(msg)
                        } else {
                            IntoRoomArray.add(live.data.message.show_message)
                        }
                    } else if (live.data.url == UrlUtil.ENTRY_ROOM_STEAMER_INFO) {
                        // This branch feeds FollowUserArray and relaout_follow_user with what 1.
                        if (FollowUserArray.size == Int_ZREO) {
                            FollowUserArray.add(live.data.message.show_message)
                            findViewById<LinearLayout>(R.id.relaout_follow_user).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.relaout_follow_user).startAnimation(viewAnimIntofollow)
                            var msg = Message()
                            msg.what = Int_ONE
                            hander.handleMessage(msg)
                        } else {
                            FollowUserArray.add(live.data.message.show_message)
                        }
                    } else if (live.data.url == UrlUtil.LIVE_ROOM_NUM_INFO) {
                        // The member count is shown with the "人观看" suffix. The like total appears
                        // only when praise_count is above Int_ZREO; otherwise it is INVISIBLE,
                        // which keeps its layout space.
                        findViewById<TextView>(R.id.tv_view_no).setText(live.data.message.member_num.toString() + "人观看")
                        if (live.data.message.praise_count > Int_ZREO) {
                            findViewById<TextView>(R.id.tv_like_tatol).setText(live.data.message.praise_count.toString())
                            findViewById<TextView>(R.id.tv_like_tatol).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.tv_like_tatol).visibility = View.INVISIBLE
                        }
                    }
                }
            }
        })
        // Tapping any chat row closes the open overlays through view_bg_hint.
        messageApter!!.setOnItemClickListener { baseQuickAdapter, view, i ->
            view_bg_hint()
        }
    }

    // Each time the screen returns to the foreground, the pusher and the sound helper are resumed.
    // onStop undoes both.
    override fun onResume() {
        super.onResume()
        txLiveUtils.resumeLive()
        soundHelper!!.startSound(this)
    }

    override fun onStop() {
        super.onStop()
        //关闭所有音乐播放器
        soundHelper!!.stopSound(this)
        txLiveUtils.stopLive()
    }

    override fun onDestroy() {
        super.onDestroy()
        // If a countdown was ever created, it is finished and cancelled before the pusher is
        // destroyed and the IM group is left.
        if (null != downTimeUtils) {
            downTimeUtils!!.onFinish()
            downTimeUtils!!.cancel()
        }

        txLiveUtils.destoryLive()

        imUtil.outIM()
    }

    // While the stop button is visible the broadcast is live, so back asks for confirmation
    // through closeLive instead of leaving.
    override fun onBackPressed() {
        if (findViewById<TextView>(R.id.tv_live_stop).visibility == View.VISIBLE) {
            closeLive()
            return
        }

        super.onBackPressed()
    }

    // On ACTION_DOWN the list closes the overlays if the dim background is VISIBLE. Returning
    // false lets the RecyclerView still scroll.
    fun setListClik() {
        findViewById<RecyclerView>(R.id.recyclerview_message).setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event!!.action ==MotionEvent.ACTION_DOWN){
                    if (findViewById<View>(R.id.view_bg).visibility == View.VISIBLE)
                        view_bg_hint()
                }
                return false
            }

        })
    }

    //管理软键盘
    fun setkeyCard() {
        // When the keyboard hides, the send-message bar is hidden too, so the input bar does not
        // stay on screen without a keyboard.
        KeyboardStateObserver.getKeyboardStateObserver(this@StartTXLiveActivity).
                setKeyboardVisibilityListener(object : KeyboardStateObserver.OnKeyboardVisibilityListener {
                    override fun onKeyboardShow() {
                        isShowKeyCard = true
                    }

                    override fun onKeyboardHide() {
                        isShowKeyCard = false
                        findViewById<FullScreenLinearLayout>(R.id.laout_send_msg).visibility = View.GONE
                    }

                })
    }

    // The label reads "ID:" followed by streamId, which becomes "ID:null" when the extra is
    // missing.
    fun setLiveSeting() {
        streamId = intent.getStringExtra(STR_STREAMID)
        findViewById<TextView>(R.id.tv_live_id).text = "ID:" + streamId
    }

    // Loads a separate Animation instance for each banner pair and builds the goods list. The list
    // has a header, hidden until a non-empty list arrives, whose choose-all and batch icons route
    // to onClick.
    fun setGoodsAdapter() {
        viewAnimIntofollow = AnimationUtils.loadAnimation(this, R.anim.live_into_left)
        viewAnimOutfollow = AnimationUtils.loadAnimation(this, R.anim.live_out_left)

        viewAnimIntoRoom = AnimationUtils.loadAnimation(this, R.anim.live_into_left)
        viewAnimOutoRoom = AnimationUtils.loadAnimation(this, R.anim.live_out_left)

        viewAnimIntoAddCar = AnimationUtils.loadAnimation(this, R.anim.live_into_left)
        viewAnimOutAddCar = AnimationUtils.loadAnimation(this, R.anim.live_out_left)

        goodsAdpter = StartLiveGoodsAdapter()
        headView = LayoutInflater.from(this).inflate(R.layout.item_head_live_goods, null)
        headView!!.visibility = View.GONE
        headTypeChooseIV = headView!!.findViewById(R.id.iv_type_choose)
        headHeadType = headView!!.findViewById(R.id.iv_head_type)
        headTypeChooseIV!!.setOnClickListener(this)
        headHeadType!!.setOnClickListener(this)
        goodsAdpter!!.addHeaderView(headView)
        // The add/reduce icon records its row in removeGoodsItem. It then calls the add URL when
        // the adapter shows unshelved goods and the delete URL otherwise. Either reply returns as
        // Int_SEVEN.
        goodsAdpter!!.setOnItemChildClickListener { adapter, view, position ->
            val good = adapter.getItem(position) as StartLiveGoodsBean.Good
            when (view.id) {
                R.id.iv_add_reduce -> {
                    removeGoodsItem = position
                    if (goodsAdpter!!.isNoShelfed) {
                        senAddDeleteGoods(good.goods_id.toString(), true)
                    } else {
                        senAddDeleteGoods(good.goods_id.toString(), false)

                    }
                }
            }
        }

        // A tap on a row opens GoodsDetailInfoActivity with that good's id as a string.
        goodsAdpter!!.setOnItemClickListener { adapter, view, position ->
            val good = adapter.data[position] as StartLiveGoodsBean.Good
            val intent=Intent(this,GoodsDetailInfoActivity::class.java)
            intent.putExtra(STR_GOODS_ID,good.goods_id.toString())
            startActivity(intent)
        }


        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this)
        // Nested scrolling is turned off so the list does not pass its scroll on to its parent.
        findViewById<RecyclerView>(R.id.recyclerview).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recyclerview).adapter = goodsAdpter

    }

    //获取前一个界面传递的数据
    fun setIntentData() {
        // The avatar is loaded, with a circle crop, only when the extra is non-empty. A failed
        // load shows ic_head_log.
        if (!stringUtils.isEmpty(intent.getStringExtra(STR_HEADIMG))) {
            Glide.with(this)
                    .load(intent.getStringExtra(STR_HEADIMG))
                    .apply(RequestOptions.circleCropTransform().error(R.mipmap.ic_head_log))
                    .into(findViewById<ImageView>(R.id.iv_user))
        }

        findViewById<TextView>(R.id.tv_username).text = intent.getStringExtra(STR_NAME)
    }

    //获取IM用户的相关信息
    fun getIM() {
        // The four values stay empty unless both IM credentials are stored, so chat messages may
        // then be sent with an empty user id, name and head image.
        var userid = TXIMUserid
        var userSign = TXIMUsersig
        if (!stringUtils.isEmpty(userid) && !stringUtils.isEmpty(userSign)) {
            userID = userid
            userName = username
            userHead = headImage
        }
    }

    // Fetches share data for the room. The Int_FOUR reply fills shareBean, which the three share
    // branches need.
    fun sendUrl() {
        val map = HashMap<String, String>()
        map[STR_ROOM_ID] = streamId!!
        presenter!!.doHttp(this, UrlUtil.URL_LV_ROOM_SHARE_LIVE, map, Int_FOUR)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            // Shares the picture when shareBean and its pic_url exist, then closes the share
            // panel. The last argument (Int_ONE here, Int_TWO for tv_wechat_friends) is what tells
            // WXHelper which share to make.
            R.id.tv_wechat->{
                if(shareBean==null){
                    return
                }
                if(stringUtils.isEmpty(shareBean!!.data.pic_url)){
                    return
                }
                wxHelper.ShareImage(this,shareBean!!.data.pic_url,Int_ONE)
                layout_live_share.visibility= View.GONE
                view_bg.visibility=View.INVISIBLE
            }
            //分享朋友圈
            R.id.tv_wechat_friends->{
                if(shareBean==null){
                    return
                }
                if(stringUtils.isEmpty(shareBean!!.data.pic_url)){
                    return
                }
                wxHelper.ShareImage(this,shareBean!!.data.pic_url,Int_TWO)
                layout_live_share.visibility= View.GONE
                view_bg.visibility=View.GONE
            }
            //分享小程序
            R.id.tv_mini_wechat->{
                if(shareBean==null){
                    return
                }
                if(stringUtils.isEmpty(shareBean!!.data.mini_path)){
                    return
                }
                if(stringUtils.isEmpty(shareBean!!.data.pic_url)){
                    return
                }
                // Used as the title when the server's share_title is empty. pic_url is passed to
                // ShareMini in two argument positions.
                var share_title="示例商城正在直播"
                if (!stringUtils.isEmpty(shareBean!!.data.share_title)){
                    share_title=shareBean!!.data.share_title
                }
                wxHelper.ShareMini(this, shareBean!!.data.pic_url,shareBean!!.data.pic_url,share_title,shareBean!!.data.mini_path,shareBean!!.data.miniapp_app_or_id)
                layout_live_share.visibility= View.GONE
                view_bg.visibility=View.INVISIBLE
            }
            // Loads the shelved list with sendGoods(false), sets the header icon to the
            // lower-shelf action, and highlights this tab with view_one. tv_no_shelf below does
            // the reverse.
            R.id.tv_add_shelf->{
                sendGoods(false)
                tv_add_shelf.setTextColor(ContextCompat.getColor(this,R.color.white))
                tv_no_shelf.setTextColor(ContextCompat.getColor(this,R.color.color_f9f9f9f))
                headHeadType!!.setImageResource(R.mipmap.ic_live_goods_lower_shelf)
                view_one.visibility=View.VISIBLE
                view_two.visibility=View.INVISIBLE
            }
            //未上架
            R.id.tv_no_shelf->{
                headHeadType!!.setImageResource(R.mipmap.ic_live_goods_upper_shelf)
                sendGoods(true)
                tv_no_shelf.setTextColor(ContextCompat.getColor(this,R.color.white))
                tv_add_shelf.setTextColor(ContextCompat.getColor(this,R.color.color_f9f9f9f))
                view_one.visibility=View.INVISIBLE
                view_two.visibility=View.VISIBLE
            }
            //上架或下架列表中的商品
            R.id.iv_head_type->{
                // Example: goods 3 and 7 build "3,7," and are trimmed to "3,7". The batch request
                // is sent only when choose-all is on and the list is not empty. It adds the goods
                // when the adapter is in unshelved mode and removes them otherwise.
                var goodIds = ""
                goodsAdpter!!.data.forEach {
                    goodIds += "${it.goods_id},"
                }
                if(!stringUtils.isEmpty(goodIds)){
                    if(goodsAdpter!!.isChooseAll){
                        goodIds = goodIds.trim(',')
                        if(goodsAdpter!!.isNoShelfed){
                            //进行上架
                            senAddDeleteGoods(goodIds,true)
                        }else{
                            //进行下架
                            senAddDeleteGoods(goodIds,false)
                        }
                    }
                }
            }
            R.id.iv_type_choose->{
                // Toggles select-all and redraws the rows. The header icon turns yellow in
                // unshelved mode, red in shelved mode, and plain when select-all is off.
                goodsAdpter!!.isChooseAll=!goodsAdpter!!.isChooseAll
                goodsAdpter!!.notifyDataSetChanged()
                if(goodsAdpter!!.isChooseAll){
                    if(goodsAdpter!!.isNoShelfed){
                        headTypeChooseIV!!.setImageResource(R.mipmap.ic_live_choose_yellow)
                    }else{
                        headTypeChooseIV!!.setImageResource(R.mipmap.ic_live_choose_red)
                    }
                }else{
                    headTypeChooseIV!!.setImageResource(R.mipmap.ic_live_choose)
                }
            }
            R.id.tv_diss->{
                popu_seting.visibility=View.GONE
            }
            R.id.tv_live_start->{
                // Builds a countdown over the value 10000; the DownTimeView callbacks below drive
                // it.
                downTimeUtils= CountDownTimeUtil(10000)
                downTimeUtils!!.setClik(object: DownTimeView {
                    override fun onInite() {
                        layout_countdown_time.visibility= View.VISIBLE
                        tv_live_formal_start.visibility= View.GONE
                        tv_count_down.text="9"
                    }
                    override fun onTick(millisUntilFinished: Long) {
                        // Example: 8999 ms left gives 8, which is shown. Under 1000 ms the value
                        // is 0, so the number hides and the formal-start text appears.
                        val time= millisUntilFinished/1000
                        if(time==0L){
                            tv_count_down.visibility= View.GONE
                            tv_live_formal_start.visibility= View.VISIBLE
                        }else{
                            tv_count_down.text=time.toString()
                        }
                    }
                    // Starts the pusher only if no countdown has already done so, then swaps the
                    // start button for the stop button.
                    override fun onFinish() {
                        layout_countdown_time.visibility= View.GONE
                        if(!isStartLiveStreaming){
                            isStartLiveStreaming=true
                            txLiveUtils.startLive()
                        }
                        isStartLiveStreaming=true
                        tv_live_start.visibility= View.GONE
                        tv_live_stop.visibility= View.VISIBLE
                    }

                })
                downTimeUtils!!.start()
                tv_start_live.visibility=View.GONE
            }
            //参数设置
            R.id.iv_beauty->{
                layout_live_share.visibility= View.GONE
                layout_goods.visibility= View.GONE
                // The beauty panel toggles only when mFURenderer exists. Hiding the panel here
                // leaves view_bg unchanged.
                if(txLiveUtils.mFURenderer!=null){
                    if(popu_seting.visibility== View.VISIBLE){
                        popu_seting.visibility= View.GONE
                    }else{
                        popu_seting.visibility= View.VISIBLE
                        view_bg.visibility= View.VISIBLE
                    }
                }
            }
            //分享直播
            R.id.iv_share->{
                popu_seting.visibility= View.GONE
                layout_live_share.visibility= View.VISIBLE
                layout_goods.visibility= View.GONE
                view_bg.visibility= View.VISIBLE
            }
            //添加商品
            R.id.iv_sales->{
                // Opening the goods panel always reloads the shelved list, and the bottom bar is
                // hidden while the panel shows.
                sendGoods(false)
                popu_seting.visibility= View.GONE
                view_bg.visibility= View.VISIBLE
                layout_goods.visibility= View.VISIBLE
                layout_bar.visibility=View.INVISIBLE
                layout_live_share.visibility= View.GONE
            }
            //说说
            R.id.iv_speak->{
                // Shows the input bar over the dim background, focuses the field, and then asks
                // stringUtils to open the keyboard.
                laout_send_msg.visibility= View.VISIBLE
                popu_seting.visibility= View.GONE
                layout_live_share.visibility= View.GONE
                layout_goods.visibility= View.GONE
                view_bg.visibility= View.VISIBLE
                layout_bar.visibility=View.INVISIBLE
                //打开软键盘
                edt_message.requestFocus()
                stringUtils.himeInput(this)
            }
            //摄像头
            R.id.iv_switch_camera->{
                txLiveUtils.setSwitchCamera()
            }
            //美颜
            R.id.iv_swith ->{
                // The icon is set from isOnBeauty read after setRestoreBeautiful, so it shows
                // whatever state that call leaves.
                txLiveUtils.setRestoreBeautiful()
                if(txLiveUtils.isOnBeauty){
                    iv_swith.setImageResource(R.mipmap.ic_live_selected)
                }else{
                    iv_swith.setImageResource(R.mipmap.ic_live_no_selected)
                }
            }
            //返回
            R.id.header_back->{
                // Before going live, back simply finishes. While live it asks for confirmation. If
                // neither button is visible, nothing happens.
                if(tv_live_start.visibility==View.VISIBLE){
                    finish()
                }else{
                    if(tv_live_stop.visibility== View.VISIBLE){
                        closeLive()
                    }
                }

            }
            R.id.tv_start_live->{
                // Same countdown flow as tv_live_start. Both flows share isStartLiveStreaming, so
                // startLive runs at most once.
                downTimeUtils= CountDownTimeUtil(10000)
                downTimeUtils!!.setClik(object: DownTimeView {
                    override fun onInite() {
                        layout_countdown_time.visibility= View.VISIBLE
                        tv_live_formal_start.visibility= View.GONE
                        tv_count_down.text="9"
                    }
                    override fun onTick(millisUntilFinished: Long) {
                        val time= millisUntilFinished/1000
                        if(time==0L){
                            tv_count_down.visibility= View.GONE
                            tv_live_formal_start.visibility= View.VISIBLE
                        }else{
                            tv_count_down.text=time.toString()
                        }
                    }
                    override fun onFinish() {
                        layout_countdown_time.visibility= View.GONE
                        if(!isStartLiveStreaming){
                            isStartLiveStreaming=true
                            txLiveUtils.startLive()
                        }
                        isStartLiveStreaming=true
                        tv_live_start.visibility= View.GONE
                        tv_live_stop.visibility= View.VISIBLE
                    }

                })
                downTimeUtils!!.start()
                tv_start_live.visibility=View.GONE
            }
            R.id.tv_live_stop->{
                closeLive()
            }
            R.id.iv_bg_wait->{
                iv_bg_wait.visibility=View.INVISIBLE
            }
            R.id.iv_send_msg->{
                view_bg_hint()
            }
            R.id.tv_send->{
                // Blank text is ignored. The message is saved to the server (Int_FIVE), sent to
                // the IM group, and added locally as the anchor's own row. The field is read again
                // before setText clears it, so the clear must come last.
                val sendMessage = edt_message.text.toString()
                if(stringUtils.isEmpty(sendMessage))
                    return
                //保存消息
                saveMessage(sendMessage)
                imUtil.sendMessageInLive(edt_message.text.toString(), true)
                messageApter!!.addData(CustomMsg.MESSAGE(userHead, true, userName, edt_message.text.toString()))
                edt_message.setText("")
                recyclerview_message!!.smoothScrollToPosition(messageApter!!.data.size - Int_ONE)
                view_bg_hint()
            }
            R.id.view_bg -> {
                view_bg_hint()
            }
        }
    }

    // Puts the screen back to its resting state: every panel hidden, bottom bar shown, and the dim
    // background INVISIBLE. setListClik checks for VISIBLE, so an INVISIBLE background no longer
    // closes anything.
    fun view_bg_hint() {

        findViewById<FullScreenLinearLayout>(R.id.laout_send_msg).visibility = View.GONE
        findViewById<LinearLayout>(R.id.popu_seting).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_goods).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_bar).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_live_share).visibility = View.GONE
        findViewById<View>(R.id.view_bg).visibility = View.INVISIBLE

        if (isShowKeyCard) stringUtils.himeForceInput(this, findViewById<EditText>(R.id.edt_message))
    }

    fun sendGoods(isNoShelfed: Boolean) {
        // The flag is stored before the request so that onMsgResult can copy it to the adapter.
        // true fetches HAVE_PRODUCT under Int_SIX; false fetches PRODUCT under Int_ZREO.
        this.isNoShelfed = isNoShelfed
        var map = HashMap<String, String>()
        map[STR_ROOM_ID] = streamId!!
        if (isNoShelfed)
            presenter!!.doHttp(this, UrlUtil.URL_LV_GOODS_HAVE_PRODUCT_LIVE, map, Int_SIX)
        else
            presenter!!.doHttp(this, UrlUtil.URL_LV_GOODS_PRODUCT_LIVE, map, Int_ZREO)
    }

    fun saveMessage(sendMessage: String) {
        var map = HashMap<String, String>()
        map[STR_ROOM_ID] = streamId.toString()
        map[STR_USER_ID] = userID
        // Head image and nickname are sent only when non-empty. STR_IS_ANCHOR always carries the
        // string form of Int_ONE.
        if (!stringUtils.isEmpty(userHead))
            map[STR_HEADIMG] = userHead
        if (!stringUtils.isEmpty(userName))
            map[STR_NICKNAME] = userName
        map[STR_MESSAGE] = sendMessage
        map[STR_IS_ANCHOR] = Int_ONE.toString()
        presenter!!.doHttp(this, UrlUtil.URL_LV_ROOM_SAVE_CHAT_MESSAGE, map, Int_FIVE)
    }

    //商品加购和删除
    fun senAddDeleteGoods(pid: String, isAddGoods: Boolean) {
        // pid is either a single id or a comma list from the header batch action. Add and delete
        // both reply under Int_SEVEN, so one onMsgResult branch handles both.
        var map = HashMap<String, String>()
        map[STR_ROOM_ID] = streamId!!
        map[STR_PIDS_Other] = pid
        if (isAddGoods)
            presenter!!.doHttp(this, UrlUtil.URL_LV_GOODS_ADD_SHOP_PRODUCT_LIVE, map, Int_SEVEN)
        else
            presenter!!.doHttp(this, UrlUtil.URL_LV_GOODS_DEL_SHOP_PRODUCT_LIVE, map, Int_SEVEN)
    }

    fun closeLive() {
        val dialog = CustomBaseDialog(this@StartTXLiveActivity)
        dialog.setContent("确认关闭直播吗")
        dialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener {
            // Confirming only sends the close-room request (Int_THREE). The activity finishes
            // later, and only if that reply returns LIVE_OK_CODE.
            override fun setYesOnclick() {
                var map = HashMap<String, String>()
                map[STR_STREAMID] = streamId!!
                presenter!!.doHttp(this@StartTXLiveActivity, UrlUtil.URL_LV_ROOM_CLOSELOCALROOM, map, Int_THREE)
                dialog.dismiss()
            }

            override fun setNoOnclick() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    // Handles each presenter reply by its request code. Results whose code is not LIVE_OK_CODE
    // leave the goods list unchanged.
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO) {
            // Each reload resets the header's choose icon to its unselected image.
            headTypeChooseIV!!.setImageResource(R.mipmap.ic_live_choose)
            val mainData = gson.fromJson(result, StartLiveGoodsBean.MainData::class.java)
            if (mainData.code == LIVE_OK_CODE) {
                // A non-empty list gets the current isNoShelfed mode, shows the header and hides
                // the empty image. An empty list reverses both and clears the rows.
                if (mainData.data.goods.size > Int_ZREO) {
                    goodsAdpter!!.isNoShelfed = isNoShelfed
                    goodsAdpter!!.setNewData(mainData.data.goods.toMutableList())
                    headView!!.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_nolist_data).visibility = View.GONE
                } else {
                    headView!!.visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_nolist_data).visibility = View.VISIBLE
                    goodsAdpter!!.setNewData(ArrayList())
                }
            }
        } else if (item == Int_SIX) {
            headTypeChooseIV!!.setImageResource(R.mipmap.ic_live_choose)
            val mainData = gson.fromJson(result, StartLiveGoodsBean.MainData::class.java)
            if (mainData.code == LIVE_OK_CODE) {
                // Unshelved products come back in a different shape. Each one is turned into a
                // Good, with pId parsed as an int and fixed zero or false values in the remaining
                // fields.
                if (mainData.data.products.size > Int_ZREO) {
                    val objects = ArrayList<StartLiveGoodsBean.Good>()
                    for (pro in mainData.data.products) {
                        var protype = 0
                        objects.add(
                            StartLiveGoodsBean.Good(
                                Integer.parseInt(pro.pId),
                                pro.pImage,
                                pro.pName,
                                "0",
                                0,
                                pro.pPrice,
                                0.00,
                                0.00,
                                protype,
                                false
                            )
                        )
                    }
                    goodsAdpter!!.isNoShelfed = isNoShelfed
                    goodsAdpter!!.setNewData(objects)
                    headView!!.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_nolist_data).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.iv_nolist_data).visibility = View.VISIBLE
                    headView!!.visibility = View.GONE
                    goodsAdpter!!.setNewData(ArrayList())
                }
            }
        } else if (item == Int_ONE) {

        } else if (item == Int_THREE) {
            val data = gson.fromJson(result, LiveClikBean::class.java)
            if (data.code == LIVE_OK_CODE) {
                ToastCommonUtils.showCommonToast(this, "关闭成功")
                // Int_OK is returned to the caller before finishing, after the server confirms the
                // close.
                setResult(Int_OK)
                finish()
            } else {
                ToastCommonUtils.showCommonToast(this, data.message)
            }
        } else if (item == Int_FOUR) {
            // Stored as parsed, without checking the code. The share branches only check for null
            // and for empty fields.
            shareBean = gson.fromJson(result, LiveShareBean.MainData::class.java)
        } else if (item == Int_FIVE) {
        } else if (item == Int_SEVEN) {
            // After a batch change, the whole list is reloaded in the adapter's current mode.
            // After a single change, only the recorded row is removed, and the empty image appears
            // once the last row goes.
            if (goodsAdpter!!.isChooseAll) {
                sendGoods(goodsAdpter!!.isNoShelfed)
            } else {
                goodsAdpter!!.remove(removeGoodsItem)
                if (goodsAdpter!!.data.size == Int_ZREO) {
                    findViewById<ImageView>(R.id.iv_nolist_data).visibility = View.VISIBLE
                    headView!!.visibility = View.GONE
                }
            }
        }
    }

    // Failures are not handled, so the UI stays as it was before the request.
    override fun onFail(item: Int, result: String) {
    }


}
