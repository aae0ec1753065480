/*
 * Runs a one-click phone-number login. start asks for the phone-state permission and opens the SDK
 * auth page. A successful token is passed through OneKeyLoginCallback and OneLoginStartListener;
 * the presenter is built with this object as its listener, so replies arrive in onMsgResult or
 * onFail. onMsgResult routes to shop-owner binding, the main screen, or a toast. onFail closes the
 * auth page and opens phone login. start must run before any reply, because it creates the
 * presenter and stores userType.
 */
package com.ixdavio.supplier.utils.tool

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent

import cn.jpush.android.api.JPushInterface

import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.google.gson.Gson
import com.mylhyl.acp.Acp
import com.mylhyl.acp.AcpListener
import com.mylhyl.acp.AcpOptions
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.OneLoginBean
import com.ixdavio.supplier.model.PhoneLoginBean
import com.ixdavio.supplier.model.event.UserType
import com.ixdavio.supplier.presenter.LivePresenter
import com.ixdavio.supplier.ui.activity.BindShopOwnerActivity
import com.ixdavio.supplier.ui.activity.PhoneLoginActivity
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnHttpListener

class OneLoginUtil(var activity: Activity) : IReturnHttpListener, ConstantStringValue, ConstantIntValue {
    var gson: Gson
    var userType: UserType? = null
    var presenter: LivePresenter? = null

    /**
     * item and result are ignored, so a denied permission and a failed request both end on
     * PhoneLoginActivity.
     */
    override fun onFail(item: Int, result: String) {

        OneKeyLoginManager.getInstance().finishAuthActivity()
        val intent = Intent(activity, PhoneLoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }


    override fun onMsgResult(item: Int, result: String) {
        // The same JSON is read twice: here as OneLoginBean to check code and is_register, and
        // below as PhoneLoginBean to store user info.
        val data = gson.fromJson(result, OneLoginBean.MainData::class.java);

        // On any other code the server message is toasted and the auth page stays open.
        if (data.code == Code_New_OK) {
            // not yet registered: bind a shop owner first
            if (data.data.is_register == 0) {

                // The binding screen gets the tbb_code and phone from the reply.
                var intent = Intent(activity, BindShopOwnerActivity::class.java);
                intent.putExtra(STE_TBB_CODE, data.data.tbb_code);
                intent.putExtra(STR_PHONE, data.data.user_phone);
                activity.startActivity(intent);
                OneKeyLoginManager.getInstance().finishAuthActivity();
            } else if (data.data.is_register == 1) {
                val data0 = gson.fromJson(result, PhoneLoginBean.MainData::class.java);
                val infoHelper = UserInfoHelper.instance()
                infoHelper.setUserInfo(data0)
                val intent = Intent(activity, MainActivity::class.java)

                // CLEAR_TOP removes any activities stacked above an existing MainActivity.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.startActivity(intent)
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        } else {
            ToastCommonUtils.showCommonToast(activity, data.message);
        }

    }

    fun start(context: Context, userType: UserType, datamap: HashMap<String, String>) {
        LogHelper.d("OneLoginUtil  start")
        this.userType = userType
        presenter = LivePresenter(this, activity);
        Acp.getInstance(context).request(AcpOptions.Builder().setPermissions(Manifest.permission.READ_PHONE_STATE).build(),
                object : AcpListener {
                    override fun onGranted() {
                        // phone state permission granted: open the one-click login page
                        OneKeyLoginManager.getInstance().openLoginAuth(false, { _, _ -> }, { code, result ->
                            if (code != 1000) {
                                // Any result code other than 1000 closes the auth page and falls
                                // back to phone-number login; a 1000 result sends the SDK token
                                // through the presenter.
                                onFail(code, result)
                            } else {
                                // A new callback and listener are built on each success, carrying
                                // the context, userType and datamap given to start.
                                OneKeyLoginCallback(OneLoginStartListener(this@OneLoginUtil, context, userType, datamap)).getOneKeyLoginStatus(code, result)
                            }
                        })
                    }

                    override fun onDenied(permissions: List<String>) {
                        // A denial is reported as code 0 with an empty result.
                        onFail(0, "")
                    }
                });
    }


    /**
     * gson is set only here, so it is ready before any callback can use it.
     */
    init {
        BaseApplication.isfistBoolean = true
        JPushInterface.deleteAlias(activity, 1);
        gson = Gson()
    }

}
