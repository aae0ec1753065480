/*
 * Sends HTTP requests through the shared HttpMethods client and hands each response back to an
 * IReturnHttpListener, tagged with the caller's item code. Four entry points pick the endpoint and
 * API method, then pass the observable to getNewApi, getOtherJson or getJson from
 * HttpBaseRequestUtil, with this object as the callback that receives onSuccess or onFault.
 * mContext, set by doHttp and doYangHttp, lets both callbacks drop results once its Activity is
 * finishing. Calling onDestory clears the listener so later responses are no longer delivered to
 * it.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import android.content.Context
import com.google.gson.Gson
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.model.BaseResult
import com.ixdavio.supplier.presenter.doPresenter.HttpAPIItemPresenter
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnHttpListener
import io.reactivex.Observable
import okhttp3.ResponseBody

class APINewPresenter : HttpAPIItemPresenter, HttpBaseRequestUtil {

  var strUtil = StringUtils()
  private var iReturnItemListener: IReturnHttpListener?=null
  override val basecontext: Context
  /**
   * When true, onFault shows the server's message from a parsed failure body as a toast.
   */
  var isToast = true
  var mContext: Context? = null

  constructor(iReturnItemListener: IReturnHttpListener?, basecontext: Context) {
    this.iReturnItemListener = iReturnItemListener
    this.basecontext = basecontext
  }

  // 通用请求 otherUrl：请求链接
  override fun doHttp(context: Context, otherUrl: String, map: Map<String, String>?, itemcode: Int) {
    this.mContext = context
    // A null map becomes an empty HashMap so the POST always receives a map.
    var tempmap = map
    if (tempmap == null) {
      tempmap = HashMap()
    }

    var observable: Observable<ResponseBody>
    // The cart code ignores otherUrl and map and sends a fixed request with STR_ACT set to
    // CART_NUMBER and the user token, handled by getOtherJson.
    if (itemcode == buyCarCode) {
      var da = HashMap<String,String>()
      da.put(STR_ACT, CART_NUMBER)
      val httpApi = HttpMethods.getinstance().httpApi
          .getDataForMapAddToken(UrlUtil.STR_GOODS, da, BaseApplication.USERTOKEN)
      getOtherJson(httpApi, this, itemcode)
    } else {
      observable = HttpMethods.getinstance().httpApi
          .postDataForMapTwo(UrlUtil.LiveUrl + otherUrl, tempmap, BaseApplication.USERTOKEN)
      getNewApi(observable, this, itemcode)
    }
  }

  //需要用到旧api的时候调用
  override fun doOldHttp(activity: Context, otherUrl: String, map: Map<String, String>?, itemcode: Int) {
    // Unlike doHttp, no token is sent and mContext is not updated, so the finishing check in the
    // callbacks uses whatever context an earlier call left, or null if none.
    val httpApi = HttpMethods.getinstance()
        .httpApi
        .getDataForMap(otherUrl, map)
    getOtherJson(httpApi, this, itemcode)
  }


  // Picks the base host from the configured http router
  override fun doYangHttp(context: Context, otherUrl: String, map: Map<String, String>?, itemcode: Int) {
    this.mContext = context
    // Values 2 and 3 select their own hosts, while 1 and any other value, for example 0, use the
    // same host; map is passed through as given.
    when(UserInfoHelper.instance().httpRouter){
      1 -> {
        val observable = HttpMethods.getinstance().httpApi
            .postDataForMapTwo("https://main.example/"+otherUrl , map, BaseApplication.USERTOKEN)
        getNewApi(observable, this, itemcode)
      }
      2 -> {
        val observable = HttpMethods.getinstance().httpApi
            .postDataForMapTwo("https://staging.example/"+otherUrl , map, BaseApplication.USERTOKEN)
        getNewApi(observable, this, itemcode)
      }
      3 -> {
        val observable = HttpMethods.getinstance().httpApi
            .postDataForMapTwo("https://partner.example/"+otherUrl , map, BaseApplication.USERTOKEN)
        getNewApi(observable, this, itemcode)
      }
      else ->{
        val observable = HttpMethods.getinstance().httpApi
            .postDataForMapTwo("https://main.example/"+otherUrl , map, BaseApplication.USERTOKEN)
        getNewApi(observable, this, itemcode)
      }
    }

  }

  override fun doOldPostHttp(activity: Context, otherUrl: String, map: Map<String, String>?, itemcode: Int) {
    // Old POST endpoint without the user token, handled by getJson.
    val observable = HttpMethods.getinstance().httpApi.postDataForMap(otherUrl, map)
    getJson(observable, this, itemcode)
  }

  override fun onSuccess(result: String?, itemCode: Int) {
    if (mContext != null) {
      // A response arriving after its Activity began finishing is discarded, so the listener never
      // gets results for a closing screen.
      if (mContext is Activity && (mContext as Activity).isFinishing()) {
        return
      }
    }
    if (iReturnItemListener != null) {
      // A null result reaches the listener as the string "null".
      iReturnItemListener!!.onMsgResult(itemCode, result.toString())
    }

  }

  override fun onFault(errorMsg: String?, itemCode: Int) {
    // Logged before the finishing check, so failures are recorded even when delivery is skipped.
    LogHelper.e("onFault->" + errorMsg)
    if (mContext != null) {
      if (mContext is Activity && (mContext as Activity).isFinishing()) {
        return
      }
    }
    // The error text is tried as a BaseResult JSON body; plain text or malformed JSON yields null,
    // which suppresses the toast below.
    val baseResultFail = try {
      Gson().fromJson(errorMsg, BaseResult::class.java)
    } catch (e: Exception) {
      null
    }

    if (iReturnItemListener != null)
      // The listener gets the raw error string, not the parsed result; a null errorMsg arrives as
      // "null".
      iReturnItemListener!!.onFail(itemCode, errorMsg.toString())
    if (isToast) {
      baseResultFail?.message?.let { ToastCommonUtils.showCommonToast(it) }
    }
  }

  fun onDestory() {
    // With the listener null, both callbacks skip delivery, though onFault can still show a toast.
    iReturnItemListener = null
  }

}
