package com.ixdavio.supplier.ui.live.activity

import android.app.Activity
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import com.google.gson.Gson
import com.ixdavio.supplier.adapter.LiveStartAdpter
import com.ixdavio.supplier.adapter.StartLiveGoodsAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.LiveShareBean
import com.ixdavio.supplier.presenter.doPresenter.HttpLiveItemPresenter
import com.ixdavio.supplier.utils.tool.CountDownTimeUtil
import com.ixdavio.supplier.utils.tool.StopOtherSoundHelper
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.ixdavio.supplier.utils.view.viewutil.TXLiveStartUtil
import com.ixdavio.supplier.utils.view.viewutil.WXHelper
import com.ixdavio.supplier.view.IReturnHttpListener

class StartTXLiveActivity : Activity(), View.OnClickListener ,ConstantStringValue,ConstantIntValue,IReturnHttpListener{
    // User values backed by shared preferences
    private var  TXIMUserid: String by mPreferenceDelegates.preference(this, STR_TXUSERID, "")
    private var  TXIMUsersig: String by mPreferenceDelegates.preference(this, STR_TXUSERSIG, "")
    private var  headImage: String by mPreferenceDelegates.preference(this, STR_HEADIMG, "")
    private var  username: String by mPreferenceDelegates.preference(this, STR_NAME, "")
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var txLiveUtils: TXLiveStartUtil
     /**
      * These stay null until assigned and are not private, so code outside this class can reach
      * them.
      */
     var viewAnimIntoRoom: Animation? = null
     var viewAnimOutoRoom: Animation? = null
    private var viewAnimIntoAddCar: Animation? = null
    private var viewAnimOutAddCar: Animation? = null
     var viewAnimIntofollow: Animation? = null
    private var viewAnimOutfollow: Animation? = null
    private var messageApter: LiveStartAdpter? = null
    private var soundHelper: StopOtherSoundHelper? = null
    private var goodsAdpter: StartLiveGoodsAdapter? = null
    private var AddGoodsCarArray= ArrayList<String>()
    private var FollowUserArray= ArrayList<String>()
    private var IntoRoomArray= ArrayList<String>()
    private var gson= Gson()

    private var headTypeChooseIV: ImageView? = null
    private var headHeadType: ImageView? = null
    private var headView: View? = null
    private var wxHelper= WXHelper()
    private var downTimeUtils: CountDownTimeUtil? = null
    private var stringUtils= StringUtils()

    private var imUtil= TXIMUtil()
    private var presenter: HttpLiveItemPresenter? = null

    private var tag= "info_show"
    private var userID =""
    /**
     * These plain fields are separate from the preference-backed username and headImage, so
     * setting one does not update the other.
     */
    private var userName =""
    private var userHead =""
    private var streamId: String?=null
    private var  rtmpURL = ""
    private var shareBean: LiveShareBean.MainData?=null
    private var removeGoodsItem=getInt_ZREO()
    private var isNoShelfed= false
    private var isStartLiveStreaming= false
    private var isShowKeyCard=false
    private var waitTimeFast = 500L
    private var waitTime = 2000L
    /**
     * With no Looper passed, this Handler binds to the thread that creates the activity, the main
     * thread, so posted work runs on the UI thread. The anonymous subclass overrides nothing, so
     * sent messages are ignored and only posted Runnables do work.
     */
    private var hander: Handler = object : Handler() {}


}
