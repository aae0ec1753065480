package com.ixdavio.supplier.ui.live.activity

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.qiniu.pili.droid.streaming.StreamingState
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LiveStartAdpter
import com.ixdavio.supplier.adapter.StartLiveGoodsAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CustomMsg
import com.ixdavio.supplier.model.LiveIMBean
import com.ixdavio.supplier.model.LiveShareBean
import com.ixdavio.supplier.presenter.LivePresenter
import com.ixdavio.supplier.ui.live.utils.QiNiuPushUtil
import com.ixdavio.supplier.utils.tool.CountDownTimeUtil
import com.ixdavio.supplier.utils.tool.StopOtherSoundHelper
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.ixdavio.supplier.utils.view.viewutil.WXHelper
import com.ixdavio.supplier.view.IReturnHttpListener
import kotlinx.android.synthetic.main.activity_start_live.*

//开始直播   推流
class StartLiveActivity : Activity(), StreamingStateChangedListener, View.OnClickListener,
        ConstantStringValue, ConstantIntValue, IReturnHttpListener{
    var gson= Gson()
    var messageApter: LiveStartAdpter?=null
    var goodsAdpter:StartLiveGoodsAdapter?=null
    var presenter:LivePresenter?=null

    var headHeadType:ImageView?=null
    var headTypeChooseIV:ImageView?=null
    var headView:View?=null

    var wxHelper= WXHelper()
    var downTimeUtils:CountDownTimeUtil?=null
    var stringUtils= StringUtils()
    var imUtil= TXIMUtil()
    var qiNiuPushUtil:QiNiuPushUtil?=null
    var streamId:String?=null

    var tag:String="info_show"
    var userID:String=""
    var userName:String=""
    var userHead:String=""
    var isStartLiveStreaming:Boolean=false
    var removeGoodsItem:Int=getInt_ZREO()
    var soundHelper:StopOtherSoundHelper?=null

    var shareBean: LiveShareBean.MainData?=null

    //推流状态
    override fun onStateChanged(state: StreamingState?, extra: Any?) {
        // Only READY checks isStartLiveStreaming, so pushing does not begin before the stream is
        // started. IOERROR and DISCONNECTED call startStreaming() with no check, so every such
        // event starts another attempt.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // statusBarColor exists only from API 21, so older devices keep the default bar colour.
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
                // Send on the keyboard reuses the send button's click handler. Returning false
                // lets the IME's default handling run as well.
                if(actionId== EditorInfo.IME_ACTION_SEND){
                    tv_send_msg.performClick()
                }
                return false
            }
        })
        setListClik()//监听
        setkeyCard()

        setLiveSeting()
        setGoodsAdapter()
        setIntentData()
        //连接IM
        getIM()
        //连接七牛推流
        sendUrl()
        imUtil.initTxImWithGroup(this,intent.getStringExtra(STR_GROUP_ID),stringUtils)
        imUtil.setDataRetun(object : TXIMUtil.DataInfo {
            override fun IMNewMessages(returnJson: String, getuserID: String) {
                try {
                    // userID starts empty, so until it is set every sender passes this check.
                    // After that, messages from this user are not added again.
                    if (getuserID != userID) {
                        // The payload arrives with &quot; in place of double quotes and has to be
                        // restored before Gson can parse it. Any parse or adapter failure drops
                        // just this message.
                        var bean= gson.fromJson(returnJson.replace("&quot;","\""), CustomMsg.MainData::class.java)
                        messageApter!!.addData(bean.data)

                        // This scrolls to the last item, the message just added. The list is never
                        // empty here because addData ran first.
                        recyclerview_message.smoothScrollToPosition(messageApter?.data!!.size - getInt_ONE())
                    }
                } catch (e: Exception) {
                }
            }

            override fun setIMData(livebeanstr: String) {
                // A payload without "data" is ignored rather than parsed.
                if (livebeanstr.contains("data")) {
                    var bean = gson.fromJson(livebeanstr, LiveIMBean.MainData::class.java)
                    var url = bean.data.url
                    when(url){
                        UrlUtil.LIVE_ROOM_GOODS_ADDORDER_INFO->{
                            // Each notice type has its own queue. Only the first item into an
                            // empty queue shows the banner, starts its animation and calls hander.
                            // Later items are only appended and wait their turn. The what code
                            // tells hander which queue this is: 0 for the cart notices here and at
                            // 154.
                            if (getAddGoodsCarArray().size == getInt_ZREO()) {
                                getAddGoodsCarArray().add(bean.data.message.show_message)
                                relaout_add_goods_car.visibility = View.VISIBLE
                                relaout_add_goods_car.startAnimation(viewAnimIntoAddCar)
                                var message = Message()
                                message.what = getInt_ZREO()
                                hander.handleMessage(message)
                            } else {
                                getAddGoodsCarArray().add(bean.data.message.show_message)
                            }
                        }
                        UrlUtil.LIVE_ROOM_GOODS_ADDCAR_INFO->{
                            if (getAddGoodsCarArray().size == getInt_ZREO()) {
                                getAddGoodsCarArray().add(bean.data.message.show_message)
                                relaout_add_goods_car.visibility = View.VISIBLE
                                relaout_add_goods_car.startAnimation(viewAnimIntoAddCar)
                                var message = Message()
                                message.what = getInt_ZREO()
                                hander.handleMessage(message)
                            } else {
                                getAddGoodsCarArray().add(bean.data.message.show_message)
                            }
                        }
                        UrlUtil.LIVE_ROOM_FOLLOW_STEAMER_INFO->{
                            // This branch fills getIntoRoomArray() and uses layout_into_user with
                            // what code 2.
                            if (getIntoRoomArray().size == getInt_ZREO()) {
                                getIntoRoomArray().add(bean.data.message.show_message)
                                layout_into_user.visibility = View.VISIBLE
                                layout_into_user.startAnimation(viewAnimIntoRoom)
                                var message = Message()
                                message.what = getInt_TWO()
                                hander.handleMessage(message)
                            } else {
                                getIntoRoomArray().add(bean.data.message.show_message)
                            }
                        }
                        UrlUtil.ENTRY_ROOM_STEAMER_INFO->{
                            // This branch fills getFollowUserArray() and uses relaout_follow_user
                            // with what code 1.
                            if (getFollowUserArray().size == getInt_ZREO()) {
                                getFollowUserArray().add(bean.data.message.show_message)
                                relaout_follow_user.visibility = View.VISIBLE
                                relaout_follow_user.startAnimation(viewAnimIntofollow)
                                var message = Message()
                                message.what = getInt_ONE()
                                hander.handleMessage(message)
                            } else {
                                getFollowUserArray().add(bean.data.message.show_message)
                            }
                        }
                        UrlUtil.LIVE_ROOM_NUM_INFO->{
                            tv_view_no.text = "${bean.data.message.member_num}人观看"
                            // A praise_count of zero or less hides the total. INVISIBLE keeps its
                            // layout space, so nearby views do not shift when it appears.
                            if(bean.data.message.praise_count>getInt_ZREO()) {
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
        // Tapping any chat message calls view_bg_hint(). The position is not used.
        messageApter!!.setOnItemClickListener { adapter, view, position ->
            view_bg_hint()
        }
    }


}
