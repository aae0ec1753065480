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
import com.fenteno.util.view.KeyboardStateObserver
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.utils.tool.CountDownTimeUtil
import com.ixdavio.supplier.utils.tool.StopOtherSoundHelper
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.FullScreenLinearLayout
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.ixdavio.supplier.utils.view.viewutil.TXLiveStartUtil
import com.ixdavio.supplier.view.IReturnHttpListener

class StartTXLiveActivity : Activity() ,View.OnClickListener, ConstantStringValue, ConstantIntValue, IReturnHttpListener {

    private var downTimeUtils: CountDownTimeUtil? = null
    private var soundHelper: StopOtherSoundHelper? = null
    lateinit var txLiveUtils: TXLiveStartUtil
    private var stringUtils = StringUtils()
    private var imUtil = TXIMUtil()
    private var userID = ""
    private var userName = ""
    private var userHead = ""

    fun view_bg_hint() {

        findViewById<FullScreenLinearLayout>(R.id.laout_send_msg).visibility = View.GONE
        findViewById<LinearLayout>(R.id.popu_seting).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_goods).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_bar).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_live_share).visibility = View.GONE
        // INVISIBLE rather than GONE, so the view keeps its place in the layout while hidden.
        findViewById<View>(R.id.view_bg).visibility = View.INVISIBLE

        // The keyboard is only forced closed when the observer in setkeyCard has reported it
        // shown.
        if (isShowKeyCard) stringUtils.himeForceInput(this, findViewById<EditText>(R.id.edt_message))
    }

    var isNoShelfed = false

    fun sendGoods(isNoShelfed: Boolean) {
        // The flag is stored on the activity and overwritten by each call. Request code six marks
        // the request for goods that have the product, and zero marks the other list.
        this.isNoShelfed = isNoShelfed
        var map = HashMap<String, String>()
        // A null streamId throws here before any request is sent.
        map[getSTR_ROOM_ID()] = streamId!!
        if (isNoShelfed)
            presenter!!.doHttp(this, UrlUtil.URL_LV_GOODS_HAVE_PRODUCT_LIVE, map, int_SIX)
        else
            presenter!!.doHttp(this, UrlUtil.URL_LV_GOODS_PRODUCT_LIVE, map, int_ZREO)
    }

    fun saveMessage(sendMessage: String) {
        var map = HashMap<String, String>()
        map[getSTR_ROOM_ID()] = streamId.toString()
        map[getSTR_USER_ID()] = userID
        // Head image and nickname are left out of the request when empty, so the server never gets
        // blank values for them.
        if (!stringUtils.isEmpty(userHead))
            map[getSTR_HEADIMG()] = userHead
        if (!stringUtils.isEmpty(userName))
            map[getSTR_NICKNAME()] = userName
        map[getSTR_MESSAGE()] = sendMessage
        // Messages saved from this screen are always flagged as sent by the anchor.
        map[getSTR_IS_ANCHOR()] = int_ONE.toString()
        presenter!!.doHttp(this, UrlUtil.URL_LV_ROOM_SAVE_CHAT_MESSAGE, map, int_FIVE)
    }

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
        if (null != downTimeUtils) {
            // onFinish runs before cancel, so the timer's finish step still runs when the screen
            // is destroyed early.
            downTimeUtils!!.onFinish()
            downTimeUtils!!.cancel()
        }

        txLiveUtils.destoryLive()

        imUtil.outIM()
    }

    //获取IM用户的相关信息
    fun getIM() {
        var userid = getTXIMUserid()
        var userSign = getTXIMUsersig()
        // The user fields are filled only when both the IM user id and the signature are
        // non-empty. Otherwise they stay empty strings.
        if (!stringUtils.isEmpty(userid) && !stringUtils.isEmpty(userSign)) {
            userID = userid
            userName = getUsername()
            userHead = getHeadImage()
        }
    }

    //商品加购和删除
    fun senAddDeleteGoods(pid: String, isAddGoods: Boolean) {
        var map = HashMap<String, String>()
        map[getSTR_ROOM_ID()] = streamId!!
        map[getSTR_PIDS_Other()] = pid
        if (isAddGoods)
            // Add and delete share request code seven, so both responses go through the same
            // handling.
            presenter!!.doHttp(this, UrlUtil.URL_LV_GOODS_ADD_SHOP_PRODUCT_LIVE, map, int_SEVEN)
        else
            presenter!!.doHttp(this, UrlUtil.URL_LV_GOODS_DEL_SHOP_PRODUCT_LIVE, map, int_SEVEN)
    }

    fun closeLive() {
        val dialog = CustomBaseDialog(this@StartTXLiveActivity)
        dialog.setContent("确认关闭直播吗")
        dialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener {
            override fun setYesOnclick() {
                var map = HashMap<String, String>()
                map[getSTR_STREAMID()] = streamId!!
                // This sends the close request and dismisses the dialog. It does not finish the
                // activity.
                presenter!!.doHttp(this@StartTXLiveActivity, UrlUtil.URL_LV_ROOM_CLOSELOCALROOM, map, int_THREE)
                dialog.dismiss()
            }

            override fun setNoOnclick() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    override fun onBackPressed() {
        // While the stop control is visible, back asks for confirmation instead of leaving.
        if (findViewById<TextView>(R.id.tv_live_stop).visibility == View.VISIBLE) {
            closeLive()
            return
        }

        super.onBackPressed()
    }

    var isShowKeyCard = false

    //管理软键盘
    fun setkeyCard() {
        KeyboardStateObserver.getKeyboardStateObserver(this@StartTXLiveActivity).
                setKeyboardVisibilityListener(object : KeyboardStateObserver.OnKeyboardVisibilityListener {
                    override fun onKeyboardShow() {
                        isShowKeyCard = true
                    }

                    override fun onKeyboardHide() {
                        isShowKeyCard = false
                        // Hiding the keyboard also hides the message input panel.
                        findViewById<FullScreenLinearLayout>(R.id.laout_send_msg).visibility = View.GONE
                    }

                })
    }

    var viewAnimIntofollow: Animation? = null
    var viewAnimOutfollow: Animation? = null
    var viewAnimIntoRoom: Animation? = null
    var viewAnimOutoRoom: Animation? = null
    var viewAnimIntoAddCar: Animation? = null
    var viewAnimOutAddCar: Animation? = null

    var AddGoodsCarArray = ArrayList<String>()
    var FollowUserArray = ArrayList<String>()
    var IntoRoomArray = ArrayList<String>()

    var waitTimeFast: Long = 0
    var waitTime: Long = 0

    var hander: Handler = Handler()

    fun setListClik() {
        findViewById<RecyclerView>(R.id.recyclerview_message).setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Only a touch-down closes the overlay. A null event throws.
                if (event!!.action ==MotionEvent.ACTION_DOWN){
                    if (findViewById<View>(R.id.view_bg).visibility == View.VISIBLE)
                        view_bg_hint()
                }
                // Returning false leaves the touch unconsumed, so the list still scrolls.
                return false
            }

        })
    }
}
