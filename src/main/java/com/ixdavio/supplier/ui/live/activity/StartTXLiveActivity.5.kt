package com.ixdavio.supplier.ui.live.activity

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.fenteno.util.seekbar.DiscreteSeekBar
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LiveStartAdpter
import com.ixdavio.supplier.adapter.StartLiveGoodsAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CustomMsg
import com.ixdavio.supplier.model.LiveIMBean
import com.ixdavio.supplier.model.LiveShareBean
import com.ixdavio.supplier.presenter.LivePresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpLiveItemPresenter
import com.ixdavio.supplier.utils.tool.StopOtherSoundHelper
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.ixdavio.supplier.utils.view.viewutil.TXLiveStartUtil
import com.ixdavio.supplier.utils.view.viewutil.WXHelper
import com.ixdavio.supplier.view.IReturnHttpListener
import com.tencent.rtmp.ui.TXCloudVideoView

class StartTXLiveActivity : Activity(), View.OnClickListener, ConstantStringValue,
        ConstantIntValue, IReturnHttpListener {
    var goodsAdpter: StartLiveGoodsAdapter? = null
    var isStartLiveStreaming: Boolean = false
    var messageApter: LiveStartAdpter? = null
    var presenter: HttpLiveItemPresenter? = null
    var shareBean: LiveShareBean.MainData? = null
    var soundHelper: StopOtherSoundHelper? = null
    var streamId: String? = null
    lateinit var txLiveUtils: TXLiveStartUtil
    var gson: Gson = Gson()
    var wxHelper: WXHelper = WXHelper()
    var stringUtils: StringUtils = StringUtils()
    var imUtil: TXIMUtil = TXIMUtil()
    var tag = "info_show"
    var userID: String = ""
    var userName: String = ""
    var userHead: String = ""
    var rtmpURL: String = ""

    /**
     * 初始化控件
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing the translucent flag and laying out fullscreen and stable lets the camera
        // preview draw under the status bar while the content keeps stable insets.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21, so older devices keep their default bar
        // colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_tx_live_start)
        // The publish URL extra must be present, because rtmpURL is a non-null String.
        rtmpURL = intent.getStringExtra(getSTR_STREAM_PUBLISH_URL())
        // This must come after setContentView, or the preview and beauty seek bars would not be
        // found.
        txLiveUtils = TXLiveStartUtil(this, findViewById<TXCloudVideoView>(R.id.pusher_tx_cloud_view)
                , rtmpURL, findViewById<DiscreteSeekBar>(R.id.beauty_seek_bar_zero),
                findViewById<DiscreteSeekBar>(R.id.beauty_seek_bar_one), findViewById<DiscreteSeekBar>(R.id.beauty_seek_bar_two), findViewById<DiscreteSeekBar>(R.id.beauty_seek_bar_three))
        txLiveUtils.setInitWX()
        soundHelper = StopOtherSoundHelper(this)
        stringUtils.setingScreenBright(this)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        presenter = LivePresenter(this, this)
        //消息列表设置
        findViewById<RecyclerView>(R.id.recyclerview_message).layoutManager = LinearLayoutManager(this)
        messageApter = LiveStartAdpter(this)
        findViewById<RecyclerView>(R.id.recyclerview_message).adapter = messageApter
        // The keyboard's send action triggers the send button; returning false lets the editor
        // still apply its default handling.
        findViewById<EditText>(R.id.edt_message).setOnEditorActionListener(TextView.OnEditorActionListener { textview, i, keyevent ->
            if (i == EditorInfo.IME_ACTION_SEND) {
                findViewById<TextView>(R.id.tv_send_msg).performClick()
            }
            false
        })
        setListClik()
        setkeyCard()
        setLiveSeting()
        setGoodsAdapter()
        setIntentData()
        getIM()
        sendUrl()
        imUtil.initTxImWithGroup(this, intent.getStringExtra(getSTR_GROUP_ID()), stringUtils)
        imUtil.setDataRetun(object : TXIMUtil.DataInfo {
            override fun IMNewMessages(returnJson: String, getuserID: String) {
                try {
                    // Messages sent under this user's own ID are skipped.
                    if (getuserID != userID) {
                        //自定义消息
                        var mmessbean =
                            gson.fromJson(returnJson.replace("&quot;", "\""), CustomMsg.MainData::class.java)
                        messageApter!!.addData(mmessbean.data)
                        // Scrolls to the last index, so with 5 messages it scrolls to position 4.
                        findViewById<RecyclerView>(R.id.recyclerview_message).smoothScrollToPosition(messageApter!!.data.size - getInt_ONE())
                    }
                } catch (e: Exception) {
                }
            }

            override fun setIMData(livebeanstr: String) {
                // Only payloads containing "data" are parsed; anything else is ignored.
                if (livebeanstr.contains("data")) {
                    var live = gson.fromJson<LiveIMBean.MainData>(livebeanstr, LiveIMBean.MainData::class.java)
                    if (live.data.url == UrlUtil.LIVE_ROOM_GOODS_ADDORDER_INFO) {
                        // Only an entry added to an empty list shows the banner, starts its
                        // animation and calls hander; while the list is non-empty, new entries are
                        // only appended.
                        if (addGoodsCarArray.size == getInt_ZREO()) {
                            // 通知有人下了的消息
                            addGoodsCarArray.add(live.data.message.show_message)
                            findViewById<LinearLayout>(R.id.relaout_add_goods_car).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.relaout_add_goods_car).startAnimation(viewAnimIntoAddCar)
                            var msg = Message()
                            msg.what = getInt_ZREO()
                            // handleMessage is called directly, so it runs at once on this thread
                            // rather than being queued; what 0 is used for both order and cart
                            // notices.
                            hander.handleMessage(msg)
                        } else {
                            addGoodsCarArray.add(live.data.message.show_message)
                        }
                    } else if (live.data.url == UrlUtil.LIVE_ROOM_GOODS_ADDCAR_INFO) {
                        //添加购物车
                        if (addGoodsCarArray.size == getInt_ZREO()) {
                            addGoodsCarArray.add(live.data.message.show_message)
                            findViewById<LinearLayout>(R.id.relaout_add_goods_car).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.relaout_add_goods_car).startAnimation(viewAnimIntoAddCar)
                            var msg = Message()
                            msg.what = getInt_ZREO()
                            hander.handleMessage(msg)
                        } else {
                            addGoodsCarArray.add(live.data.message.show_message)
                        }
                    } else if (live.data.url == UrlUtil.LIVE_ROOM_FOLLOW_STEAMER_INFO) {
                        // This branch feeds intoRoomArray and layout_into_user with what 2.
                        if (intoRoomArray.size == getInt_ZREO()) {
                            intoRoomArray.add(live.data.message.show_message)
                            findViewById<LinearLayout>(R.id.layout_into_user).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.layout_into_user).startAnimation(viewAnimIntoRoom)
                            var msg = Message()
                            msg.what = getInt_TWO()
                            hander.handleMessage(msg)
                        } else {
                            intoRoomArray.add(live.data.message.show_message)
                        }
                    } else if (live.data.url == UrlUtil.ENTRY_ROOM_STEAMER_INFO) {
                        // This branch feeds followUserArray and relaout_follow_user with what 1.
                        if (followUserArray.size == getInt_ZREO()) {
                            followUserArray.add(live.data.message.show_message)
                            findViewById<LinearLayout>(R.id.relaout_follow_user).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.relaout_follow_user).startAnimation(viewAnimIntofollow)
                            var msg = Message()
                            msg.what = getInt_ONE()
                            hander.handleMessage(msg)
                        } else {
                            followUserArray.add(live.data.message.show_message)
                        }
                    } else if (live.data.url == UrlUtil.LIVE_ROOM_NUM_INFO) {
                        // A member_num of 12 shows "12人观看".
                        findViewById<TextView>(R.id.tv_view_no).setText(live.data.message.member_num.toString() + "人观看")
                        // The like count shows only when above zero; INVISIBLE keeps its space in
                        // the layout.
                        if (live.data.message.praise_count > getInt_ZREO()) {
                            findViewById<TextView>(R.id.tv_like_tatol).setText(live.data.message.praise_count.toString())
                            findViewById<TextView>(R.id.tv_like_tatol).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.tv_like_tatol).visibility = View.INVISIBLE
                        }
                    }
                }
            }
        })
        // messageApter is already set above, so the non-null assertion holds here.
        messageApter!!.setOnItemClickListener { baseQuickAdapter, view, i ->
            view_bg_hint()
        }
    }


}
