/*
 * Posts a training-teacher request with the stored user token to the user-info endpoint and sends
 * the response text to the view. doHttp builds the call and hands it to getJson with this
 * presenter as callback and tag 0; onSuccess forwards that tag and text; failures do nothing.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView
import io.reactivex.Observable
import okhttp3.ResponseBody

class TeacherPresenter(var iReturnItemView: IReturnItemView, override val basecontext: Activity) : HttpPresenter,
        HttpBaseRequestUtil {

    override fun doHttp(activity: Activity) {
        val params = HashMap<String, String>()
        params[STR_ACT] = STR_TRAINING_TEACHER
        val mOne: Observable<ResponseBody> = HttpMethods.getinstance().getHttpApi().postDataForMap(UrlUtil.STR_USERINFO, params, BaseApplication.USERTOKEN)
        getJson(mOne, this, 0)

    }

    override fun onSuccess(result: String?, item: Int) {
        // Kotlin's nullable toString turns a null result into the text "null", so the view always
        // gets a non-null string.
        iReturnItemView.onMsgResult(item, result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {}
}
