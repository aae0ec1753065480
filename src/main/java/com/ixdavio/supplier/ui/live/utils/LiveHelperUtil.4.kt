package com.ixdavio.supplier.ui.live.utils

import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.viewutil.WXHelper
import com.ixdavio.supplier.view.LiveLikeSeeListener
import com.ixdavio.supplier.view.TXMessageListener

class LiveHelperUtil(var activity: FragmentActivity, var supportFragmentManager: FragmentManager) : ConstantIntValue, ConstantStringValue {

    var mPushServer = 0
    /**
     * Built once from the constructor's activity; reassigning activity later does not rebuild it.
     */
    var wxHelper: WXHelper = WXHelper(activity)
    /**
     * Stays null until setHttp is called, so every use has to null-check it.
     */
    var presenter: APINewPresenter? = null
    var isMirror = false
    var isShowKeyCard = false
    var strUtils: StringUtils = StringUtils()
    /**
     * Starts empty, so code reading it before assignment gets an empty id.
     */
    var streamId: String = ""
    var noSpeakList: ArrayList<String> = ArrayList()
    var qiNiuPushUtil:QiNiuPushUtil?=null
    var txPushUtils: TxPushUtils? = null

    var mLikeSeeListener: LiveLikeSeeListener? = null
    var isStartLive = false

    var txMessageListener: TXMessageListener? = null

    fun setHttp(presenter: APINewPresenter) {
       this.presenter = presenter

    }

}
