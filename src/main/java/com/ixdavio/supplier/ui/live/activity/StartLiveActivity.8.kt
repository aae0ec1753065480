package com.ixdavio.supplier.ui.live.activity

import android.app.Activity
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener
import com.fenteno.util.view.KeyboardStateObserver
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.presenter.LivePresenter
import com.ixdavio.supplier.ui.live.utils.QiNiuPushUtil
import com.ixdavio.supplier.utils.tool.CountDownTimeUtil
import com.ixdavio.supplier.utils.tool.MyPreference
import com.ixdavio.supplier.utils.tool.StopOtherSoundHelper
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.FullScreenLinearLayout
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.ixdavio.supplier.view.IReturnHttpListener

/**
 * Live screen of the anchor: view state, the HTTP calls for goods and chat
 * messages, and the activity lifecycle hooks.
 */
class StartLiveActivity : Activity(), StreamingStateChangedListener, View.OnClickListener,ConstantStringValue ,ConstantIntValue,IReturnHttpListener {

    var presenter: LivePresenter?=null
    private var soundHelper: StopOtherSoundHelper?=null

    private var qiNiuPushUtil: QiNiuPushUtil? = null
    private var downTimeUtils: CountDownTimeUtil? = null
    var streamId: String? = null
    private var stringUtils = StringUtils()
    private var imUtil = TXIMUtil()
    var isShowKeyCard = false
    private var userID = ""
    var isNoShelfed:Boolean = false

    private var userName = ""
    private var userHead = ""
    var viewAnimIntofollow: Animation? = null//关注动画
    var viewAnimOutfollow: Animation? = null//关注

    var viewAnimIntoRoom: Animation? = null//进入房间动画
    var viewAnimOutoRoom: Animation? = null

    var viewAnimIntoAddCar: Animation? = null//加入购物车动画
    var viewAnimOutAddCar: Animation? = null//加入购物车动画

    var AddGoodsCarArray:ArrayList<String> = ArrayList<String>()//加入购物车队列
    var FollowUserArray:ArrayList<String> = ArrayList<String>()//关注
    var IntoRoomArray:ArrayList<String> = ArrayList<String>()//进入房间

    var waitTimeFast:Long = 0// 等待时间
    var waitTime:Long = 0// 等待时间
    lateinit var  hander: Handler

    /**
     * Resets the overlays so only layout_bar stays shown; view_bg is made invisible, keeping its
     * layout space.
     */
    fun view_bg_hint(){
        this.findViewById<FullScreenLinearLayout>(R.id.laout_send_msg).visibility = View.GONE
        this.findViewById<LinearLayout>(R.id.popu_seting).visibility = View.GONE
        this.findViewById<LinearLayout>(R.id.layout_goods).visibility = View.GONE
        this.findViewById<LinearLayout>(R.id.layout_bar).visibility = View.VISIBLE
        this.findViewById<LinearLayout>(R.id.layout_live_share).visibility = View.GONE
        this.findViewById<View>(R.id.view_bg).visibility = View.INVISIBLE
        // The keyboard is forced closed only while the observer has reported it shown.
        if(this.isShowKeyCard)
            stringUtils.himeForceInput(this,findViewById<EditText>(R.id.edt_message))
    }

    //请求直播商品
    fun sendGoods(isNoShelfed:Boolean){
        this.isNoShelfed = isNoShelfed
        var  map = HashMap<String,String>()
        // Throws if streamId is still null when goods are requested.
        map.put(this.STR_ROOM_ID,streamId!!)
        if(isNoShelfed){
            presenter!!.doHttp(this,UrlUtil.URL_LV_GOODS_HAVE_PRODUCT_LIVE,map, int_SIX)
        }else{
            presenter!!.doHttp(this,UrlUtil.URL_LV_GOODS_PRODUCT_LIVE,map,int_ZREO)
        }
    }

    //保存消息
    fun saveMessage(sendMessage:String){
        var map = HashMap<String,String>()
        // Unlike the other requests, a null streamId is not thrown on here; toString() sends the
        // text "null".
        map.put(this.STR_ROOM_ID,streamId.toString())
        map.put(this.STR_USER_ID,userID)
        // Head image and nickname are left out of the map when empty rather than sent as empty
        // values.
        if(!stringUtils.isEmpty(this.userHead)){
            map.put(this.STR_HEADIMG,userHead)
        }
        if(!stringUtils.isEmpty(this.userName)){
            map.put(this.STR_NICKNAME,userName)
        }
        map.put(this.STR_MESSAGE,sendMessage)
        map.put(this.STR_IS_ANCHOR,int_ONE.toString())
        presenter!!.doHttp(this,UrlUtil.URL_LV_ROOM_SAVE_CHAT_MESSAGE,map,int_FIVE)
    }

    override fun onResume() {
        super.onResume()
        // qiNiuPushUtil must be set before the first resume, or this throws; the streaming manager
        // itself may still be null.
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

    /**
     * The timer is finished and cancelled, streaming destroyed and IM left before
     * super.onDestroy().
     */
    override fun onDestroy() {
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

    /**
     * These read and write MyPreference under the given key, with "" as the default.
     */
    var TXIMUserid :String by MyPreference("TXIMUserid", "")
    var TXIMUsersig :String by MyPreference("TXIMUsersig", "")
    var headImage :String by MyPreference("headImage", "")
    var username :String by MyPreference("username", "")

    fun getIM() {
        // The user fields are copied only when both the IM id and signature are non-empty;
        // otherwise they stay "".
        if(!stringUtils.isEmpty(TXIMUserid)&&!stringUtils.isEmpty(TXIMUsersig)){
            userID = TXIMUserid
            userName = username
            userHead = headImage
        }
    }

    //加购接口数据
    fun senAddDeleteGoods(pid:String, isAddGoods:Boolean){
        var map = HashMap<String,String>()
        map.put(this.STR_ROOM_ID,streamId!!)
        map.put(this.STR_PIDS_Other,pid)
        // Add and delete pass the same int_SEVEN, while sendGoods passes a different value per
        // endpoint.
        if(isAddGoods){
            presenter!!.doHttp(this,UrlUtil.URL_LV_GOODS_ADD_SHOP_PRODUCT_LIVE,map,int_SEVEN)
        }else{
            presenter!!.doHttp(this,UrlUtil.URL_LV_GOODS_DEL_SHOP_PRODUCT_LIVE,map,int_SEVEN)
        }
    }


    //关闭上播
    fun closeLive(){
        var dialog = CustomBaseDialog(this)
        dialog.setContent("确认关闭直播吗")
        dialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener{
            // The close request is sent only on confirmation, then the dialog is dismissed.
            override fun setYesOnclick() {
                var map = HashMap<String,String>()
                map.put(this@StartLiveActivity.STR_STREAMID, streamId!!)
                presenter!!.doHttp(this@StartLiveActivity, UrlUtil.URL_LV_ROOM_CLOSELOCALROOM, map, int_THREE)
                dialog.dismiss()
            }

            override fun setNoOnclick() {
                dialog.dismiss()
            }

        })
        dialog.show()

    }

    override fun onBackPressed() {
        // While the stop control is visible, back asks to confirm closing the live room instead of
        // leaving the screen.
        if(this.findViewById<TextView>(R.id.tv_live_stop).visibility == View.VISIBLE){
            closeLive()
        }else{
            super.onBackPressed()
        }
    }

    fun setkeyCard(){
        KeyboardStateObserver.getKeyboardStateObserver(this).setKeyboardVisibilityListener(object : KeyboardStateObserver.OnKeyboardVisibilityListener{
            override fun onKeyboardShow() {
                this@StartLiveActivity.isShowKeyCard = true
            }

            override fun onKeyboardHide() {
                // Hiding the keyboard also hides the message input row.
                this@StartLiveActivity.isShowKeyCard = false
                findViewById<FullScreenLinearLayout>(R.id.laout_send_msg).visibility = View.GONE
            }

        })
    }

    fun startStreaming(){

    }
    override fun onFail(item: Int, result: String) {

    }

    fun setListClik(){
        this.findViewById<RecyclerView>(R.id.recyclerview_message).setOnTouchListener(object :View.OnTouchListener{
            override  fun onTouch(view: View, event: MotionEvent): Boolean {
                // Only ACTION_DOWN is checked, so one gesture closes the overlay once rather than
                // on every move event.
                if(event.action == MotionEvent.ACTION_DOWN){
                    if(this@StartLiveActivity.findViewById<View>(R.id.view_bg).visibility == View.VISIBLE){
                        this@StartLiveActivity.view_bg_hint()
                    }
                }
                // Returning false leaves the touch unconsumed, so the message list still scrolls
                // and handles taps itself.
                return false
            }
        })
    }
}
