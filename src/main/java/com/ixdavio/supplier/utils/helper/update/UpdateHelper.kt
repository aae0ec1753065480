package com.ixdavio.supplier.utils.helper.update

import android.app.Activity
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.xuexiang.xupdate.XUpdate

/**
 * The new-version check of the main screens and the settings: asks the old API's get_version with
 * XUpdate, which offers a newer version in a dialog (or, in auto mode, downloads it at once).
 * Errors and "no new version" go to the listener set in BaseApplication.
 */
class UpdateHelper(private val activity: Activity) {

    fun update(isAutoMode: Boolean) {
        val params = HashMap<String, Any>()
        params["version"] = HttpMethods.appVersion
        params["platform"] = "android"
        XUpdate.get().isAutoMode(isAutoMode)
        XUpdate.newBuild(activity)
            .updateUrl(UrlUtil.UrlHandInfo + UrlUtil.HOME_INDEX_ACT_GET_VERSION)
            .params(params)
            .update()
    }
}
