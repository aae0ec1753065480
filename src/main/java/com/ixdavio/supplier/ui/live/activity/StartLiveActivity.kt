/*
 * Runs the anchor's side of a live room: camera push through QiNiuPushUtil, chat and room events
 * through the TXIMUtil group, and queued activity banners over the preview. Server calls go
 * through LivePresenter.doHttp with a code, and onMsgResult branches on that code to handle share
 * data, goods lists, add or remove results and room closing. A countdown starts the broadcast and
 * swaps the start label for the stop label; the back key and exit button test that label's
 * visibility before asking to close. The goods panel shares isNoShelfed, isChooseAll and
 * removeGoodsItem with StartLiveGoodsAdapter between a request and its reply.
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
import android.view.KeyEvent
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenteno.util.view.KeyboardStateObserver
import com.google.gson.Gson
import com.qiniu.pili.droid.streaming.StreamingState
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener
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
import com.ixdavio.supplier.ui.live.utils.QiNiuPushUtil
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.utils.tool.CountDownTimeUtil
import com.ixdavio.supplier.utils.tool.StopOtherSoundHelper
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.FullScreenLinearLayout
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.live.CameraPreviewFrameView
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.ixdavio.supplier.utils.view.viewutil.WXHelper
import com.ixdavio.supplier.view.DownTimeView
import com.ixdavio.supplier.view.IReturnHttpListener
import kotlinx.android.synthetic.main.activity_start_live.*

class StartLiveActivity : Activity(), StreamingStateChangedListener, View.OnClickListener, ConstantStringValue, ConstantIntValue, IReturnHttpListener {


    // Created in onCreate with this activity as its IReturnHttpListener, so replies come back to
    // onMsgResult keyed by the code each doHttp call passes in.
    private var presenter: LivePresenter? = null

    private var goodsAdpter: StartLiveGoodsAdapter? = null

    private var gson = Gson()


    private var wxHelper: WXHelper = WXHelper()
    private var stringUtils = StringUtils()

    private var imUtil = TXIMUtil()


    // Built in setLiveSeting during onCreate; onResume, onPause and onDestroy dereference it with
    // !!, so they rely on setLiveSeting having run first.
    private var qiNiuPushUtil: QiNiuPushUtil? = null


    private var tag = "info_show"


    private var viewAnimIntoAddCar: Animation? = null
    var viewAnimOutAddCar: Animation? = null

    private var viewAnimIntoRoom: Animation? = null
    var viewAnimOutoRoom: Animation? = null
    private var viewAnimIntofollow: Animation? = null
    var viewAnimOutfollow: Animation? = null


    // Position of the row whose add/remove button was tapped last. It is read only when the
    // Int_SEVEN reply arrives with select-all off, to drop that single row.
    private var removeGoodsItem = Int_ZREO

    private var downTimeUtils: CountDownTimeUtil? = null


    private var headHeadType: ImageView? = null
    private var headTypeChooseIV: ImageView? = null
    private var headView: View? = null

    // Stays null until the Int_FOUR reply to sendUrl is parsed; every share button checks it first
    // and does nothing before then.
    private var shareBean: LiveShareBean.MainData? = null


    // Set by getIM only when both the stored IM user id and signature are non-empty, and left
    // empty otherwise. Incoming chat from this sender id is skipped, and saveMessage sends it as
    // the user id.
    private var userID: String = ""
    // Delegated properties read through mPreferenceDelegates under the given keys, with an empty
    // default.
    private var TXIMUserid by mPreferenceDelegates.preference(this, STR_TXUSERID, "")

    private var TXIMUsersig by mPreferenceDelegates.preference(this, STR_TXUSERSIG, "")
    private var headImage by mPreferenceDelegates.preference(this, STR_HEADIMG, "")
    private var username by mPreferenceDelegates.preference(this, STR_NAME, "")

    private var userName: String = ""
    private var userHead: String = ""
    // Set once the countdown finishes; onStateChanged reads it to decide whether a READY state
    // starts streaming.
    private var isStartLiveStreaming: Boolean = false
    // Follows the soft keyboard through the listener in setkeyCard; view_bg_hint forces the
    // keyboard closed only when this is true.
    private var isShowKeyCard: Boolean = false
    // The list kind last requested by sendGoods. It is copied into goodsAdpter only when the reply
    // arrives, so the adapter keeps the previous kind until then.
    private var isNoShelfed: Boolean = false


    /**
     * Built with this Activity on the main thread; it sets the banners' text and drains their queues.
     */
    private var hander: Handler = StartLiveActivityHandler(this)

    private var streamId: String? = null


    private var messageApter: LiveStartAdpter? = null

    // One queue of banner texts per banner. A new entry starts its banner only when the queue is
    // empty; otherwise it waits for the handler to reach it.
    var AddGoodsCarArray = ArrayList<String>()
    var FollowUserArray = ArrayList<String>()
    var IntoRoomArray = ArrayList<String>()


    var waitTimeFast = 500L
    var waitTime = 2000L


    private var soundHelper: StopOtherSoundHelper? = null


    private fun getAllGoods() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw under the status bar; on API 21 and up the bar is also made
        // transparent so the camera preview shows through it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= 21) {
            window.statusBarColor = Color.TRANSPARENT
        }
        setContentView(R.layout.activity_start_live)
        soundHelper= StopOtherSoundHelper(this)
        stringUtils.setingScreenBright(this)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        presenter= LivePresenter(this,this)
        recyclerview_message.layoutManager= LinearLayoutManager(this)
        messageApter=LiveStartAdpter(this)
        recyclerview_message.adapter=messageApter
        //软键盘监听
        edt_message.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The keyboard's send action replays a tap on tv_send; returning false lets the
                // editor still run its default handling.
                if(actionId== EditorInfo.IME_ACTION_SEND){
                    tv_send.performClick()
                }
                return false
            }
        })
        setListClik()//监听
        setkeyCard()

        // setLiveSeting must run before sendUrl, which reads streamId with !!. setGoodsAdapter
        // loads the banner animations that the IM callbacks below pass to startAnimation.
        setLiveSeting()
        setGoodsAdapter()
        setIntentData()
        //连接IM
        getIM()
        //连接七牛推流
        sendUrl()
        // Joins the IM group named by the intent's group id extra; the callbacks registered next
        // receive chat lines and room events.
        imUtil.initTxImWithGroup(this,intent.getStringExtra(STR_GROUP_ID),stringUtils)
        imUtil.setDataRetun(object : TXIMUtil.DataInfo {
            override fun IMNewMessages(returnJson: String, getuserID: String) {
                try {
                    // Lines from the anchor's own id are skipped because tv_send already adds the
                    // anchor's text to the list locally.
                    if (getuserID != userID) {
                        // The payload arrives with &quot; in place of double quotes and has to be
                        // restored before Gson can parse it. Any parse or adapter failure drops
                        // just this message.
                        var bean= gson.fromJson(returnJson.replace("&quot;","\""), CustomMsg.MainData::class.java)
                        messageApter!!.addData(bean.data)

                        // Scrolls toward the end of the list, where addData just appended the
                        // message.
                        recyclerview_message.smoothScrollToPosition(messageApter?.data!!.size - Int_ONE)
                    }
                } catch (e: Exception) {
                }
            }

            override fun setIMData(livebeanstr: String) {
                // Only payloads that contain the text data are parsed, and anything else is
                // ignored. The url field then picks which banner or counter to update.
                if (livebeanstr.contains("data")) {
                    var bean = gson.fromJson(livebeanstr, LiveIMBean.MainData::class.java)
                    var url = bean.data.url
                    when(url){
                        UrlUtil.LIVE_ROOM_GOODS_ADDORDER_INFO->{
                            // An empty queue means the banner is idle: the text is queued, the
                            // banner slides in, and handleMessage is called directly, so the
                            // handler starts on the queue inside this callback. A non-empty queue
                            // means the handler is already cycling, so the text is only appended.
                            // Example: three events in a row give one start and a queue of three.
                            if (AddGoodsCarArray.size == Int_ZREO) {
                                AddGoodsCarArray.add(bean.data.message.show_message)
                                relaout_add_goods_car.visibility = View.VISIBLE
                                relaout_add_goods_car.startAnimation(viewAnimIntoAddCar)
                                var message = Message()
                                message.what = Int_ZREO
                                hander.handleMessage(message)
                            } else {
                                AddGoodsCarArray.add(bean.data.message.show_message)
                            }
                        }
                        // Cart events share the order events' queue, banner and what code, so both
                        // kinds take turns in one banner.
                        UrlUtil.LIVE_ROOM_GOODS_ADDCAR_INFO->{
                            if (AddGoodsCarArray.size == Int_ZREO) {
                                AddGoodsCarArray.add(bean.data.message.show_message)
                                relaout_add_goods_car.visibility = View.VISIBLE
                                relaout_add_goods_car.startAnimation(viewAnimIntoAddCar)
                                var message = Message()
                                message.what = Int_ZREO
                                hander.handleMessage(message)
                            } else {
                                AddGoodsCarArray.add(bean.data.message.show_message)
                            }
                        }
                        UrlUtil.LIVE_ROOM_FOLLOW_STEAMER_INFO->{
                            // This branch fills IntoRoomArray and uses layout_into_user with
                            // what code 2.
                            if (IntoRoomArray.size == Int_ZREO) {
                                IntoRoomArray.add(bean.data.message.show_message)
                                layout_into_user.visibility = View.VISIBLE
                                layout_into_user.startAnimation(viewAnimIntoRoom)
                                var message = Message()
                                message.what = Int_TWO
                                hander.handleMessage(message)
                            } else {
                                IntoRoomArray.add(bean.data.message.show_message)
                            }
                        }
                        UrlUtil.ENTRY_ROOM_STEAMER_INFO->{
                            // This branch fills FollowUserArray and uses relaout_follow_user
                            // with what code 1.
                            if (FollowUserArray.size == Int_ZREO) {
                                FollowUserArray.add(bean.data.message.show_message)
                                relaout_follow_user.visibility = View.VISIBLE
                                relaout_follow_user.startAnimation(viewAnimIntofollow)
                                var message = Message()
                                message.what = Int_ONE
                                hander.handleMessage(message)
                            } else {
                                FollowUserArray.add(bean.data.message.show_message)
                            }
                        }
                        UrlUtil.LIVE_ROOM_NUM_INFO->{
                            // The viewer count is rewritten on every such event. The like count
                            // shows only when it is above Int_ZREO and is otherwise made
                            // invisible, which keeps its space in the layout.
                            tv_view_no.text = "${bean.data.message.member_num}人观看"
                            if(bean.data.message.praise_count>Int_ZREO) {
                                tv_like_tatol.text = bean.data.message.praise_count.toString()
                                tv_like_tatol.visibility = View.VISIBLE
                            }else{
                                tv_like_tatol.visibility = View.INVISIBLE
                            }
                        }
                    }
                }
            }


        })
        // Tapping a chat line closes any open panels and the keyboard, the same as tapping the dim
        // background.
        messageApter!!.setOnItemClickListener { adapter, view, position ->
            view_bg_hint()
        }
    }

    override fun onResume() {
        super.onResume()
        // The streaming manager inside the push helper can be null, so each lifecycle call checks
        // it first. Pausing here and resuming in onResume tie the camera push to the screen being
        // in the foreground.
        if(qiNiuPushUtil!!.mMediaStreamingManager!=null){
            qiNiuPushUtil!!.mMediaStreamingManager!!.resume();
        }
        soundHelper!!.startSound(this)
    }

    override fun onPause() {
        super.onPause()
        if(qiNiuPushUtil!!.mMediaStreamingManager!=null){
            qiNiuPushUtil!!.mMediaStreamingManager!!.pause();
        }
        soundHelper!!.stopSound(this)
    }

    override fun onDestroy() {
        // A running countdown is finished and cancelled before the streaming manager is destroyed
        // and the IM group is left.
        if (downTimeUtils !=null){
            downTimeUtils!!.onFinish()
            downTimeUtils!!.cancel()
        }
        if(qiNiuPushUtil!!.mMediaStreamingManager!=null){
            qiNiuPushUtil!!.mMediaStreamingManager!!.destroy()
        }
        imUtil.outIM()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // While the stop label shows, the room is live, so back asks for confirmation through
        // closeLive instead of leaving.
        if(this.findViewById<TextView>(R.id.tv_live_stop).visibility == View.VISIBLE){
            closeLive()
        }else{
            super.onBackPressed()
        }
    }

    fun setListClik(){
        // A touch going down on the chat list closes the open panels when the dim background is
        // up; returning false leaves scrolling and item clicks to the list.
        this.findViewById<RecyclerView>(R.id.recyclerview_message).setOnTouchListener(object :View.OnTouchListener{
            override  fun onTouch(view: View, event: MotionEvent): Boolean {
                if(event.action == MotionEvent.ACTION_DOWN){
                    if(this@StartLiveActivity.findViewById<View>(R.id.view_bg).visibility == View.VISIBLE){
                        this@StartLiveActivity.view_bg_hint()
                    }
                }
                return false
            }
        })
    }

    fun setkeyCard(){
        KeyboardStateObserver.getKeyboardStateObserver(this).setKeyboardVisibilityListener(object : KeyboardStateObserver.OnKeyboardVisibilityListener{
            override fun onKeyboardShow() {
                this@StartLiveActivity.isShowKeyCard = true
            }

            override fun onKeyboardHide() {
                this@StartLiveActivity.isShowKeyCard = false
                // Hiding the keyboard also hides the message input row, so the row does not stay
                // on screen without a keyboard.
                findViewById<FullScreenLinearLayout>(R.id.laout_send_msg).visibility = View.GONE
            }

        })
    }

    fun  setLiveSeting(){
        // The stream id from the intent is shown as the room ID and reused by later requests. The
        // publish extra and the camera preview view go to the push helper, and this activity
        // receives its streaming state changes.
        streamId = intent.getStringExtra(STR_STREAMID)
        findViewById<TextView>(R.id.tv_live_id).text ="ID:"+streamId
        qiNiuPushUtil = QiNiuPushUtil()
        val streamJson = intent.getStringExtra(STR_STREAM_PUBLISH_URL)
        qiNiuPushUtil!!.setStartLive(this, findViewById<CameraPreviewFrameView>(R.id.view_camera), streamJson)
        qiNiuPushUtil!!.setStateChangeListener(this)
    }

    fun setGoodsAdapter(){
        // Each of the three banners gets its own slide-in and slide-out pair, loaded from the same
        // two resources.
        viewAnimIntofollow = AnimationUtils.loadAnimation(this, R.anim.live_into_left)
        viewAnimOutfollow = AnimationUtils.loadAnimation(this, R.anim.live_out_left)
        viewAnimIntoRoom = AnimationUtils.loadAnimation(this, R.anim.live_into_left)
        viewAnimOutoRoom = AnimationUtils.loadAnimation(this, R.anim.live_out_left)
        viewAnimIntoAddCar = AnimationUtils.loadAnimation(this, R.anim.live_into_left)
        viewAnimOutAddCar = AnimationUtils.loadAnimation(this, R.anim.live_out_left)

        goodsAdpter = StartLiveGoodsAdapter()

        // The header holds the select-all and bulk action icons and stays hidden until a reply
        // brings a non-empty list.
        headView = LayoutInflater.from(this).inflate(R.layout.item_head_live_goods,null)
        headView!!.visibility = View.GONE

        headTypeChooseIV = headView!!.findViewById(R.id.iv_type_choose)
        headHeadType = headView!!.findViewById(R.id.iv_head_type)
        headTypeChooseIV!!.setOnClickListener(this)
        headHeadType!!.setOnClickListener(this)

        goodsAdpter!!.addHeaderView(headView)


        goodsAdpter!!.setOnItemChildClickListener(object  :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                var good = adapter.getItem(i) as StartLiveGoodsBean.Good
                when (view.id) {
                    R.id.iv_add_reduce -> {
                        // The position is kept so the Int_SEVEN reply can remove this row. The
                        // adapter's isNoShelfed flag picks the request: true sends an add for this
                        // goods id, false a delete.
                        removeGoodsItem = i
                        if (goodsAdpter!!.isNoShelfed){
                            senAddDeleteGoods(good.goods_id.toString(),true)
                        }else{
                            senAddDeleteGoods(good.goods_id.toString(),false)
                        }
                    }
                }
            }
        })
         goodsAdpter!!.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
             override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                 // Opens the detail screen for the tapped row, passing its goods_id as text.
                 var good = adapter!!.data[i] as StartLiveGoodsBean.Good
                 val intent = Intent(this@StartLiveActivity,GoodsDetailInfoActivity::class.java)
                 intent.putExtra(STR_GOODS_ID,good.goods_id.toString())
                 startActivity(intent)
             }

         })
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerview).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recyclerview).adapter = goodsAdpter
    }

    fun  setIntentData(){
        // The avatar loads only when the intent carries a non-empty head image; it is cropped to a
        // circle, with a fallback image on error.
        if (!stringUtils.isEmpty(intent.getStringExtra(STR_HEADIMG))){
            Glide.with(this).load(intent.getStringExtra(STR_HEADIMG)).apply(RequestOptions.circleCropTransform().error(R.mipmap.ic_head_log)).into(findViewById<ImageView>(R.id.iv_user))
        }

        findViewById<TextView>(R.id.tv_username).text = intent.getStringExtra(STR_NAME)
    }

    fun getIM() {
        // Both stored IM credentials must be present; otherwise userID, userName and userHead stay
        // empty.
        if(!stringUtils.isEmpty(TXIMUserid)&&!stringUtils.isEmpty(TXIMUsersig)){
            userID = TXIMUserid
            userName = username
            userHead = headImage
        }
    }

    fun  sendUrl(){
        var parameter = HashMap<String, String>()
        // Asks for the room's share data with code Int_FOUR; streamId must already be set by
        // setLiveSeting.
        parameter.put(STR_ROOM_ID, streamId!!)
        presenter!!.doHttp(this@StartLiveActivity,UrlUtil.URL_LV_ROOM_SHARE_LIVE,parameter,Int_FOUR)
    }

    override fun onClick(view: View?) {
        // Filled only by the iv_head_type branch, which joins every listed goods id.
        var goodIDs = ""
        when (view!!.getId()) {

            R.id.iv_switch_camera -> {
                qiNiuPushUtil!!.viewSwitchCamera(this@StartLiveActivity)

            }
            R.id.iv_beauty -> {
                // The share and goods panels close first. The settings popup toggles only when the
                // push helper has a beauty renderer, and closing it with this button leaves the
                // dim background as it was.
                layout_live_share.setVisibility(View.GONE)
                layout_goods.setVisibility(View.GONE)
                if (qiNiuPushUtil!!.mFURenderer != null) {
                    if (popu_seting.getVisibility() == View.VISIBLE) {
                        popu_seting.setVisibility(View.GONE)
                    } else {
                        popu_seting.setVisibility(View.VISIBLE)
                        view_bg.setVisibility(View.VISIBLE)
                    }
                }

            }
            R.id.iv_bg_wait -> {
                iv_bg_wait.setVisibility(View.INVISIBLE)

            }
            R.id.iv_speak -> {
                laout_send_msg.setVisibility(View.VISIBLE)
                popu_seting.setVisibility(View.GONE)
                layout_live_share.setVisibility(View.GONE)
                layout_goods.setVisibility(View.GONE)
                view_bg.setVisibility(View.VISIBLE)
                layout_bar.setVisibility(View.INVISIBLE)
                edt_message.requestFocus()
                stringUtils.himeInput(this@StartLiveActivity)
            }
            R.id.iv_sales -> {
                // Requests the list with the false flag and opens the goods panel over the dim
                // background, hiding the bottom bar.
                sendGoods(false)

                popu_seting.setVisibility(View.GONE)
                view_bg.setVisibility(View.VISIBLE)                                 //显示全局遮罩
                layout_goods.setVisibility(View.VISIBLE)                            //显示商品
                layout_bar.setVisibility(View.INVISIBLE)
                layout_live_share.setVisibility(View.GONE)

            }
            R.id.iv_send_msg -> {
                view_bg_hint()


            }
            R.id.view_bg -> {
                view_bg_hint()

            }
            R.id.tv_diss -> {
                popu_seting.setVisibility(View.GONE)

            }
            R.id.iv_exit -> {
                // Before the countdown the start label shows and exit simply finishes. Once live,
                // the stop label shows and exit goes through confirmation. With neither label
                // visible, a tap does nothing.
                if (tv_live_start.getVisibility() == View.VISIBLE) {
                    finish()
                } else if (tv_live_stop.getVisibility() == View.VISIBLE) {
                    closeLive()
                }


            }
            R.id.tv_add_shelf -> {
                //添加商品
                sendGoods(false)
                // The two tabs swap text colors and underline views, and the header action icon is
                // set to match the list kind requested.
                tv_add_shelf.setTextColor(ContextCompat.getColor(this@StartLiveActivity, R.color.white))
                tv_no_shelf.setTextColor(ContextCompat.getColor(this@StartLiveActivity, R.color.color_f9f9f9f))
                headHeadType!!.setImageResource(R.mipmap.ic_live_goods_lower_shelf)
                view_one.visibility = View.VISIBLE
                view_two.visibility = View.INVISIBLE


            }
            R.id.iv_head_type -> {
                //商品上下架
                for (goodsBean in goodsAdpter!!.data) {
                    goodIDs = goodIDs + goodsBean.goods_id.toString() + ","
                }
                if (!stringUtils.isEmpty(goodIDs)) {
                    if (goodsAdpter!!.isChooseAll) {
                        goodIDs = goodIDs.trim(',')
                        if (goodsAdpter!!.isNoShelfed) {
                            senAddDeleteGoods(goodIDs, true)
                        } else {
                            senAddDeleteGoods(goodIDs, false)
                        }
                    }

                }
            }
            R.id.tv_no_shelf -> {
                //删除商品
                headHeadType!!.setImageResource(R.mipmap.ic_live_goods_upper_shelf)
                sendGoods(true)
                tv_no_shelf.setTextColor(ContextCompat.getColor(this@StartLiveActivity, R.color.white))
                tv_add_shelf.setTextColor(ContextCompat.getColor(this@StartLiveActivity, R.color.color_f9f9f9f))
                view_one.visibility = View.INVISIBLE
                view_two.visibility = View.VISIBLE
            }
            R.id.iv_type_choose -> {
                // Flipping select-all redraws every row. The header icon turns yellow for the
                // isNoShelfed list, red for the other list, and plain when select-all is off.
                goodsAdpter!!.isChooseAll = !goodsAdpter!!.isChooseAll
                goodsAdpter!!.notifyDataSetChanged()
                if (goodsAdpter!!.isChooseAll) {
                    if (goodsAdpter!!.isNoShelfed) {
                        headTypeChooseIV!!.setImageResource(R.mipmap.ic_live_choose_yellow)
                    } else {
                        headTypeChooseIV!!.setImageResource(R.mipmap.ic_live_choose_red)
                    }
                } else {
                    headTypeChooseIV!!.setImageResource(R.mipmap.ic_live_choose)
                }
            }
            R.id.tv_send -> {
                // Empty text does nothing. Otherwise the message is saved on the server, sent to
                // the IM group and added locally with this anchor's name and head. Then the input
                // is cleared, the list scrolls to the end, and the panels close.
                if (stringUtils.isEmpty(edt_message.text.toString())) {
                    return
                }
                saveMessage(edt_message.text.toString())
                imUtil!!.sendMessageInLive(edt_message.text.toString(), true)
                messageApter!!.addData(CustomMsg.MESSAGE(userHead, true, userName, edt_message.text.toString()))
                edt_message.setText("")
                recyclerview_message!!.smoothScrollToPosition((messageApter!!.data.size - Int_ONE))
                view_bg_hint()
            }
            // Flips isBeautyCheack and tears down or recreates the renderer's surface; mFURenderer
            // is dereferenced with !!, so this needs the renderer to exist.
            R.id.tv_switch -> if (qiNiuPushUtil!!.isBeautyCheack) {
                qiNiuPushUtil!!.isBeautyCheack = !qiNiuPushUtil!!.isBeautyCheack
                qiNiuPushUtil!!.mFURenderer!!.onSurfaceDestroyed()
                iv_swith.setImageResource(R.mipmap.ic_live_no_selected)
            } else {
                qiNiuPushUtil!!.isBeautyCheack = !qiNiuPushUtil!!.isBeautyCheack
                qiNiuPushUtil!!.mFURenderer!!.onSurfaceCreated()
                iv_swith.setImageResource(R.mipmap.ic_live_selected)
            }
            R.id.tv_start_live, R.id.tv_live_formal_start -> {
                // onInite shows the overlay with 9 and hides the formal start label. Each tick
                // shows the whole seconds left; for example, 8400 ms shows 8. Below 1000 ms the
                // integer division gives 0, so the number hides and the formal start label
                // returns. onFinish hides the overlay, starts streaming once and swaps the start
                // and stop labels.
                downTimeUtils = CountDownTimeUtil(10000)
                downTimeUtils!!.setClik(object : DownTimeView {
                    override fun onInite() {
                        layout_countdown_time.setVisibility(View.VISIBLE)
                        tv_live_formal_start.setVisibility(View.GONE)
                        tv_count_down.setText("9")
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        if (millisUntilFinished / 1000 == 0L) {
                            tv_count_down.setVisibility(View.GONE)
                            tv_live_formal_start.setVisibility(View.VISIBLE)
                            return
                        }
                        tv_count_down.setText((millisUntilFinished / 1000).toString())
                    }

                    override fun onFinish() {
                        layout_countdown_time.setVisibility(View.GONE)
                        // The flag stops a second start when the countdown is run again from
                        // tv_live_formal_start.
                        if (!isStartLiveStreaming) {
                            isStartLiveStreaming = true
                            startStreaming()
                        }
                        isStartLiveStreaming = true
                        tv_live_start.setVisibility(View.GONE)
                        tv_live_stop.setVisibility(View.VISIBLE)
                    }
                })
                downTimeUtils!!.start()
                tv_start_live.visibility = View.GONE

            }

            R.id.tv_live_stop -> {
                //结束直播
                closeLive()
            }
            R.id.tv_wechat -> {
                // Needs shareBean with a non-empty pic_url. The image goes to WXHelper with
                // Int_ONE here and Int_TWO from the friends button, and the share panel closes.
                if (shareBean != null) {
                    if (shareBean!!.data != null) {
                        if (!stringUtils.isEmpty(shareBean!!.data.pic_url)) {
                            wxHelper.ShareImage(this@StartLiveActivity, shareBean!!.data.pic_url, Int_ONE)
                            layout_live_share.setVisibility(View.GONE)
                            view_bg.setVisibility(View.INVISIBLE)
                        }

                    }
                }

            }
            R.id.tv_wechat_friends -> {
                if (shareBean != null) {
                    if (shareBean!!.data != null) {
                        if (!stringUtils.isEmpty(shareBean!!.data.pic_url)) {
                            wxHelper.ShareImage(this@StartLiveActivity, shareBean!!.data.pic_url, Int_TWO)
                            layout_live_share.setVisibility(View.GONE)
                            view_bg.setVisibility(View.GONE)
                        }

                    }
                }

            }
            R.id.iv_share -> {
                popu_seting.setVisibility(View.GONE)
                layout_live_share.setVisibility(View.VISIBLE)
                layout_goods.setVisibility(View.GONE)
                view_bg.setVisibility(View.VISIBLE)
            }
            R.id.tv_mini_wechat -> {
                if (shareBean != null) {
                    if (shareBean!!.data != null) {
                        if (!stringUtils.isEmpty(shareBean!!.data.mini_path)) {
                            if (!stringUtils.isEmpty(shareBean!!.data.pic_url)) {

                                // Uses the server's share title when it is set, or else a fixed
                                // default title. The picture url is passed twice, and mini_path
                                // and the app id come from the share data.
                                var share: String = if (!stringUtils.isEmpty(shareBean!!.data.share_title)) {
                                    shareBean!!.data.share_title
                                } else {
                                    "示例商城正在直播"
                                }
                                wxHelper.ShareMini(this@StartLiveActivity, shareBean!!.data.pic_url, shareBean!!.data.pic_url, share, shareBean!!.data.mini_path, shareBean!!.data.miniapp_app_or_id)
                                //直播分享图
                                layout_live_share.setVisibility(View.GONE)
                                view_bg.setVisibility(View.INVISIBLE)
                            }
                        }


                    }
                }

            }
        }
    }

    fun view_bg_hint(){
        // Resets the overlays to the idle layout: the input row, settings, goods and share panels
        // are hidden, the bottom bar is shown, and the dim background is made invisible. The
        // keyboard is forced shut only when setkeyCard saw it open.
        this.findViewById<FullScreenLinearLayout>(R.id.laout_send_msg).visibility = View.GONE
        this.findViewById<LinearLayout>(R.id.popu_seting).visibility = View.GONE
        this.findViewById<LinearLayout>(R.id.layout_goods).visibility = View.GONE
        this.findViewById<LinearLayout>(R.id.layout_bar).visibility = View.VISIBLE
        this.findViewById<LinearLayout>(R.id.layout_live_share).visibility = View.GONE
        this.findViewById<View>(R.id.view_bg).visibility = View.INVISIBLE
        if(this.isShowKeyCard)
            stringUtils.himeForceInput(this,findViewById<EditText>(R.id.edt_message))
    }

    //请求直播商品
    fun sendGoods(isNoShelfed:Boolean){
        // The flag is stored for the reply handler. True asks URL_LV_GOODS_HAVE_PRODUCT_LIVE with
        // code Int_SIX; false asks URL_LV_GOODS_PRODUCT_LIVE with Int_ZREO. The two replies are
        // parsed into different shapes in onMsgResult.
        this.isNoShelfed = isNoShelfed
        var  map = HashMap<String,String>()
        map.put(this.STR_ROOM_ID,streamId!!)
        if(isNoShelfed){
            presenter!!.doHttp(this,UrlUtil.URL_LV_GOODS_HAVE_PRODUCT_LIVE,map, Int_SIX)
        }else{
            presenter!!.doHttp(this,UrlUtil.URL_LV_GOODS_PRODUCT_LIVE,map,Int_ZREO)
        }
    }

    //保存消息
    fun saveMessage(sendMessage:String){
        var map = HashMap<String,String>()
        // streamId is turned into text with toString, so a null id is sent as the text null
        // instead of throwing. Head image and nickname are sent only when non-empty, and the
        // anchor marker is Int_ONE.
        map.put(this.STR_ROOM_ID,streamId.toString())
        map.put(this.STR_USER_ID,userID)
        if(!stringUtils.isEmpty(this.userHead)){
            map.put(this.STR_HEADIMG,userHead)
        }
        if(!stringUtils.isEmpty(this.userName)){
            map.put(this.STR_NICKNAME,userName)
        }
        map.put(this.STR_MESSAGE,sendMessage)
        map.put(this.STR_IS_ANCHOR,Int_ONE.toString())
        presenter!!.doHttp(this,UrlUtil.URL_LV_ROOM_SAVE_CHAT_MESSAGE,map,Int_FIVE)
    }

    //加购接口数据
    fun senAddDeleteGoods(pid:String, isAddGoods:Boolean){
        var map = HashMap<String,String>()
        map.put(this.STR_ROOM_ID,streamId!!)
        map.put(this.STR_PIDS_Other,pid)
        // Add and delete pass the same Int_SEVEN, while sendGoods passes a different value per
        // endpoint.
        if(isAddGoods){
            presenter!!.doHttp(this,UrlUtil.URL_LV_GOODS_ADD_SHOP_PRODUCT_LIVE,map,Int_SEVEN)
        }else{
            presenter!!.doHttp(this,UrlUtil.URL_LV_GOODS_DEL_SHOP_PRODUCT_LIVE,map,Int_SEVEN)
        }
    }

    //关闭上播
    fun closeLive(){
        // Only the yes button sends the close request, with code Int_THREE. The dialog closes at
        // once, and finishing the screen waits for the reply in onMsgResult.
        var dialog = CustomBaseDialog(this)
        dialog.setContent("确认关闭直播吗")
        dialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener{
            override fun setYesOnclick() {
                var map = HashMap<String,String>()
                map.put(this@StartLiveActivity.STR_STREAMID, streamId!!)
                presenter!!.doHttp(this@StartLiveActivity, UrlUtil.URL_LV_ROOM_CLOSELOCALROOM, map, Int_THREE)
                dialog.dismiss()
            }

            override fun setNoOnclick() {
                dialog.dismiss()
            }

        })
        dialog.show()

    }

    fun startStreaming(){

    }

    //推流状态
    override fun onStateChanged(state: StreamingState?, extra: Any?) {
        // READY starts streaming only after the countdown has set isStartLiveStreaming. IOERROR
        // and DISCONNECTED call startStreaming whatever that flag is, and other states are
        // ignored.
        when (state) {
            StreamingState.READY -> {
                if(isStartLiveStreaming){
                    startStreaming()
                }
            }
            StreamingState.IOERROR -> {
                startStreaming()
            }
            StreamingState.DISCONNECTED->{
                startStreaming()
            }
            else -> {
                //nothing
            }
        }
    }

    override fun onMsgResult(item: Int, result: String) {
        // The select-all icon is reset to plain. With the success code and goods present, the
        // adapter takes the requested list kind and the rows, and the header shows. An empty list
        // shows the empty image and clears the rows. Other codes change nothing more.
        if (item == Int_ZREO) {
            headTypeChooseIV!!.setImageResource(R.mipmap.ic_live_choose)
            val jsonModule = gson.fromJson(result, StartLiveGoodsBean.MainData::class.java)
            if (jsonModule.code == LIVE_OK_CODE) {
                if (jsonModule.data.goods.size > Int_ZREO) {
                    goodsAdpter!!.isNoShelfed = isNoShelfed
                    goodsAdpter!!.setNewData(jsonModule.data.goods.toMutableList())
                    headView!!.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_nolist_data)!!.visibility = View.GONE
                } else {
                    headView!!.visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_nolist_data)!!.visibility = View.VISIBLE
                    goodsAdpter!!.setNewData(ArrayList<StartLiveGoodsBean.Good>())
                }
            }
        } else if (item == Int_ONE) {
        } else if (item == Int_SIX) {
            headTypeChooseIV!!.setImageResource(R.mipmap.ic_live_choose)
            val jsonModule = gson.fromJson(result, StartLiveGoodsBean.MainData::class.java)
            if (jsonModule.code == LIVE_OK_CODE) {
                if (jsonModule.data.products.size > Int_ZREO) {
                    val list = ArrayList<StartLiveGoodsBean.Good>()
                    // Products carry fewer fields, so each becomes a Good with its id, image, name
                    // and price and fixed zero or false values for the rest. pId is parsed with
                    // toInt, which throws on non-numeric text.
                    jsonModule.data.products.forEach { list.add(StartLiveGoodsBean.Good(it.pId.toInt(), it.pImage, it.pName, "0", 0, it.pPrice,0.0,0.0,0,false)) }
                    goodsAdpter!!.isNoShelfed = isNoShelfed
                    goodsAdpter!!.setNewData(list)
                    headView!!.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_nolist_data)!!.visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.iv_nolist_data)!!.visibility = View.VISIBLE
                    headView!!.visibility = View.GONE
                    goodsAdpter!!.setNewData(ArrayList<StartLiveGoodsBean.Good>())
                }
            }
        } else if (item == Int_THREE) {
            // 关闭直播
            val shareModule = gson.fromJson(result, LiveClikBean::class.java)
            // On success the screen finishes with result Int_OK; otherwise the server's message is
            // shown and the room stays open.
            if (shareModule.code == LIVE_OK_CODE) {
                ToastCommonUtils.showCommonToast(this, "关闭成功")
                setResult(Int_OK)
                finish()
            } else {
                ToastCommonUtils.showCommonToast(this, shareModule.message)
            }
        } else if (item == Int_FOUR) {
            // Stored without a code check; the share buttons later check data and its fields.
            shareBean = gson.fromJson(result, LiveShareBean.MainData::class.java)
        } else if (item == Int_FIVE) {
        } else if (item == Int_SEVEN) {

            // After a bulk add or delete the list is requested again with the adapter's current
            // kind. After a single one, only the row at removeGoodsItem is removed. Example:
            // removing the last of one row leaves size 0, so the empty image shows and the header
            // hides.
            if (goodsAdpter!!.isChooseAll) {
                sendGoods(goodsAdpter!!.isNoShelfed)
            } else {
                goodsAdpter!!.remove(removeGoodsItem)
                if (goodsAdpter!!.data.size == Int_ZREO) {
                    findViewById<ImageView>(R.id.iv_nolist_data)!!.visibility = View.VISIBLE
                    headView!!.visibility = View.GONE
                }
            }
        }
    }

    override fun onFail(item: Int, result: String) {

    }


}
