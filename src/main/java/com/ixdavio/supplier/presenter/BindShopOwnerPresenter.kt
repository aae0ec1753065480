/*
 * Looks up a shop by phone number and invitation code, then passes the reply text to the view.
 * doLogin builds the form map, creates the POST observable and gives it to getJsonProgressDialog,
 * with this presenter as callback and Int_ONE as tag. onSuccess passes that tag and the reply to
 * IReturnItemView.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.presenter.doPresenter.ILoginPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView
import io.reactivex.Observable
import okhttp3.ResponseBody
import java.util.HashMap

class BindShopOwnerPresenter : ILoginPresenter, HttpBaseRequestUtil {

    override val basecontext: Activity
    //自定义接口回调内容的交互
    private var iReturnItemView: IReturnItemView

    constructor(iReturnItemView: IReturnItemView, basecontext: Activity){
        this.iReturnItemView = iReturnItemView
        this.basecontext = basecontext
    }

    override fun doLogin(activity: Activity, phone: String, invitationCode: String) {
        val map = HashMap<String, String>()
        map[STR_PHONE] = phone
        map[STR_SHOP_CODE] = invitationCode
        map[STR_ACT] = STR_SELECT_SHOP_BY_CODE

        val httpApi: Observable<ResponseBody> = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_USER_SIGNIN_NEW, map)

        // The Int_ONE tag comes back as item in onSuccess, so the view can tell which request
        // answered.
        getJsonProgressDialog(activity, httpApi, this, Int_ONE)

    }

    override fun onSuccess(result: String?, item: Int) {
        // A null result reaches the view as the text "null", not as null.
        iReturnItemView.onMsgResult(item, result.toString())
    }

    /**
     * Failures are dropped, so the view gets no callback on error.
     */
    override fun onFault(errorMsg: String?, item: Int) {

    }

    override fun sendCode(activity: Activity, phone: String) {

    }
}
