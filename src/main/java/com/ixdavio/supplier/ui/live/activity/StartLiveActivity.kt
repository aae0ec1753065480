package com.ixdavio.supplier.ui.live.activity

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import com.google.gson.Gson
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener
import com.ixdavio.supplier.adapter.LiveStartAdpter
import com.ixdavio.supplier.adapter.StartLiveGoodsAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.LiveShareBean
import com.ixdavio.supplier.presenter.LivePresenter
import com.ixdavio.supplier.ui.live.utils.QiNiuPushUtil
import com.ixdavio.supplier.utils.tool.CountDownTimeUtil
import com.ixdavio.supplier.utils.tool.StopOtherSoundHelper
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.ixdavio.supplier.utils.view.viewutil.WXHelper
import com.ixdavio.supplier.view.IReturnHttpListener

/**
 * The constant interfaces supply getters such as getInt_ZREO() and getSTR_TXUSERID() that the
 * field initializers below call.
 */
class StartLiveActivity : Activity(), StreamingStateChangedListener, View.OnClickListener, ConstantStringValue, ConstantIntValue, IReturnHttpListener {


    private var presenter: LivePresenter? = null

    private var goodsAdpter: StartLiveGoodsAdapter? = null

    private var gson = Gson()


    private var wxHelper: WXHelper = WXHelper()
    private var stringUtils = StringUtils()

    private var imUtil = TXIMUtil()


    private var qiNiuPushUtil: QiNiuPushUtil? = null


    private var tag = "info_show"


    private var viewAnimIntoAddCar: Animation? = null
    private var viewAnimOutAddCar: Animation? = null

    private var viewAnimIntoRoom: Animation? = null
    private var viewAnimOutoRoom: Animation? = null
    private var viewAnimIntofollow: Animation? = null
    private var viewAnimOutfollow: Animation? = null


    private var removeGoodsItem = getInt_ZREO()

    private var downTimeUtils: CountDownTimeUtil? = null


    private var headHeadType: ImageView? = null
    private var headTypeChooseIV: ImageView? = null
    private var headView: View? = null

    private var shareBean: LiveShareBean.MainData? = null


    private var userID: String = ""
    /**
     * The next four fields are stored through mPreferenceDelegates under the keys from the
     * ConstantStringValue getters, each falling back to "" when nothing is stored.
     */
    private var TXIMUserid by mPreferenceDelegates.preference(this, getSTR_TXUSERID(), "")

    private var TXIMUsersig by mPreferenceDelegates.preference(this, getSTR_TXUSERSIG(), "")
    private var headImage by mPreferenceDelegates.preference(this, getSTR_HEADIMG(), "")
    private var username by mPreferenceDelegates.preference(this, getSTR_NAME(), "")

    private var userName: String = ""
    private var userHead: String = ""
    private var isStartLiveStreaming: Boolean = false
    private var isShowKeyCard: Boolean = false
    private var isNoShelfed: Boolean = false


    /**
     * Handler() with no Looper binds to the thread that builds this Activity, the main thread.
     * handleMessage only defers to the default, so messages sent here do nothing, though posted
     * Runnables still run.
     */
    private var hander: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    private var streamId: String? = null


    private var messageApter: LiveStartAdpter? = null

    private var AddGoodsCarArray = ArrayList<String>()
    private var FollowUserArray = ArrayList<String>()
    private var IntoRoomArray = ArrayList<String>()


    /**
     * The fast wait is a quarter of the normal one: 500 against 2000.
     */
    private var waitTimeFast = 500L
    private var waitTime = 2000L


    private var soundHelper: StopOtherSoundHelper? = null


    private fun getAllGoods() {
    }


}
