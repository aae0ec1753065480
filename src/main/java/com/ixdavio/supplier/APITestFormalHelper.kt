package com.ixdavio.supplier

import android.content.Context
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper

/**
 * The server switch: router 1 正式, 2 预发布, 3 测试. This build has one server for the three, the one
 * that HttpMethods.SERVER names, so a switch only records which one the app asked for.
 */
class APITestFormalHelper {
    var router = 1
        private set

    fun setChangeAPI(router: Int) {
        this.router = router
    }

    /** After a login: go back to the router the stored settings hold. */
    fun setIsTestAPI(context: Context) {
        setChangeAPI(UserInfoHelper.instance().httpRouter)
    }
}
