/*
 * Sends material requests and passes the replies back to a view. shareCont and delUserMaterial
 * build an action map holding the material id and hand it to doHttp with a request code. doHttp
 * picks the endpoint from that code and calls getJson with this presenter and the same code.
 * onSuccess forwards the reply to the view under that code, and onDestory drops the view so later
 * replies go nowhere.
 */
package com.ixdavio.supplier.presenter

import com.ixdavio.supplier.model.OfficialMaterialBean
import android.app.Activity

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

class ShareContPresenter:HttpItemPresenter,HttpBaseRequestUtil {

    override val basecontext: Activity
    var iReturnItemView: IReturnItemView? = null

    constructor(iReturnItemView: IReturnItemView?, basecontext: Activity){
        this.basecontext = basecontext
        this.iReturnItemView = iReturnItemView
    }

    override fun onSuccess(result: String?, item: Int) {
        // A null result becomes the text "null" here, because toString on a null String? returns
        // that string.
        iReturnItemView?.onMsgResult(item,result.toString())
    }


    /**
     * Failures are not passed on, so the view gets no call for them.
     */
    override fun onFault(errorMsg: String?, item: Int) {

    }

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        // Int_ZREO goes to the discovery endpoint and Int_TEN posts to the material endpoint, both
        // with the user token. Any other code sends nothing.
        if(item== Int_ZREO){//发现
            val getDiscoveryUrl= HttpMethods.getinstance().getHttpApi().getDataForMapAddToken(
                UrlUtil.STR_DISCOVERY,map,BaseApplication.USERTOKEN)
            getJson(getDiscoveryUrl,this, item)
        }else if(item== Int_TEN){//素材
            val getMaterial=HttpMethods.getinstance().getHttpApi().postDataForMap(UrlUtil.STR_MATERIAL,
                map,BaseApplication.USERTOKEN)
            getJson(getMaterial,this,item)
        }
    }


    /** Counts a share of an official material; the answer comes back as int_ZREO. */
    fun shareCont(item: OfficialMaterialBean.Data) {
        doHttp(basecontext, hashMapOf(STR_ACT to STR_SHARE, STR_ID to item.material_id.toString()), Int_ZREO)
    }

    /** Deletes the user's own material; the answer comes back as int_TEN. */
    fun delUserMaterial(item: OfficialMaterialBean.Data) {
        doHttp(basecontext, hashMapOf(STR_ACT to STR_DELETE_MATERIAL, STR_ID to item.material_id.toString()), Int_TEN)
    }

    override fun onDestory() {
        iReturnItemView=null
    }
}
