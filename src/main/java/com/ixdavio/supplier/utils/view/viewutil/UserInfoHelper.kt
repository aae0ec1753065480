/*
 * Keeps the signed-in user's session, profile, role flags and app keys in preference-backed
 * properties on a single shared instance. Each property reads from and writes to preferences
 * through mPreferenceDelegates, so values last across app restarts. setUserInfo fills the profile
 * after login, setSaseIM adds the IM credentials, and cleanUserInfo resets them on logout. init
 * reloads the token and role flags into BaseApplication and ConstansTypeValue on startup. setAppId
 * stores decoded keys and then triggers BaseApplication setup.
 */
package com.ixdavio.supplier.utils.view.viewutil

import android.content.Context

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.constans.KeyValue
import com.ixdavio.supplier.model.AppIDBean
import com.ixdavio.supplier.model.IMKITBean
import com.ixdavio.supplier.model.PhoneLoginBean
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.Base64Utils
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMManager

import kotlin.jvm.JvmStatic

/**
 * 用户信息管理
 */
class UserInfoHelper : ConstantStringValue {
    /**
     * The holder is built the first time SingletonHolder is touched, which is the first call to
     * instance() or initContext().
     */
    private object SingletonHolder {
        var holder: UserInfoHelper = UserInfoHelper()
    }
    /**
     * initContext must run before the first instance() call. Every delegated property reads the
     * lateinit context while the object is being built, so an unset context throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        @JvmStatic
        public fun instance() :UserInfoHelper{
            return SingletonHolder.holder
        }
        lateinit var context : Context
        public fun initContext(context:Context): UserInfoHelper {
            this.context = context
            return SingletonHolder.holder
        }
    }

    /**
     * A plain field that is not saved to preferences, so it resets to false each time the process
     * starts.
     */
    var isOA = false

    /**
     * An empty sid means logged out; isLogin and init both test its length.
     */
    var sid: String by mPreferenceDelegates.preference(context, STR_SID, "")//用户登录凭证

    var uid:String by mPreferenceDelegates.preference(context, STR_UID, "")//用户userid

    var phone:String by mPreferenceDelegates.preference(context, STR_PHONE, "")//用户手机号

    var usertpe:Boolean by mPreferenceDelegates.preference(context, USERTYPE, false)//是否店主

    /**
     * Holds the raw identity string; usertpe is only the store-keeper yes/no taken from the same
     * identity.
     */
    var userType:String by mPreferenceDelegates.preference(context, USER_TYPE, "vip")//用户类型

    var headImage:String by mPreferenceDelegates.preference(context, STR_HEADIMG, "")//用户头像

    var username:String by mPreferenceDelegates.preference(context, STR_NAME, "")//用户名

    var is_supplier :Boolean by mPreferenceDelegates.preference(context, STR_IS_SUPPLIER, false)//是否是供应商
    var imUserId :String by mPreferenceDelegates.preference(context, STR_IMUSERID, "")
    var imPassword :String by mPreferenceDelegates.preference(context, STR_IMPASSWORD, "")

    var isGuide by mPreferenceDelegates.preference(context, STR_ISGUIDE, false)

    var TXIMUserid :String by mPreferenceDelegates.preference(context, STR_TXUSERID, "")
    var TXIMUsersig :String by mPreferenceDelegates.preference(context, STR_TXUSERSIG, "")

    /**
     * setUserInfo compares this value with 1 to decide whether to call setIsTestAPI.
     */
    var httpRouter :Int by mPreferenceDelegates.preference(context, STR_HTTP_ROUTER, 1)
    var isOfficeServer :Boolean by mPreferenceDelegates.preference(context, STR_IS_TEST_SERVER, true)

    var isOpenTxim :Boolean by mPreferenceDelegates.preference(context, STR_OPEN_TXIM, false)
    var split_money_scale:String by mPreferenceDelegates.preference(context, STR_SPLIT_MONEY_SCALEE,"")//抽佣比例
    var new_split_money :String by mPreferenceDelegates.preference(context, STR_SPLIT_NEW_MONEY,"")//新的抽佣金额


    var isNewLogin :Boolean by mPreferenceDelegates.preference(context, STR_ISNEWLOGIN,false)
    var stringUtils: StringUtils = StringUtils()

    var TX_IM_SDK_APP_ID :Int by mPreferenceDelegates.preference(context, STR_TX_SDK_APP_ID, KeyValue.TX_SDK_APP_ID)
    var TX_IM_SDK_APP_ID_TEST :Int by mPreferenceDelegates.preference(context, STR_TX_SDK_APP_ID_TEST, KeyValue.TX_SDK_APP_ID_TEST)
    var WX_APP_ID :String by mPreferenceDelegates.preference(context, STR_WX_APP_ID, KeyValue.WX_APPID)
    var WX_APP_SECRET :String by mPreferenceDelegates.preference(context, STR_WX_APP_SECRET, KeyValue.WX_SECRET)
    var SY_APP_ID :String by mPreferenceDelegates.preference(context, STR_SY_APP_ID, KeyValue.oneLoginAPP_ID)
    var SY_APP_KEY :String by mPreferenceDelegates.preference(context, STR_SY_APP_KEY, KeyValue.oneLoginAPP_KEY)

    var supplier_id :String by mPreferenceDelegates.preference(context, STR_SUPPLIERS_ID, "")
    var is_shop_will_close :Boolean by mPreferenceDelegates.preference(context, STR_SHOP_WILL_CLOSE, false)

    /**
     * Each encoded field is Base64-decoded, turned into a String and passed through subKey. The
     * two IM app IDs then go through Integer.parseInt, which throws NumberFormatException on
     * non-numeric text and leaves the later fields unset.
     */
    fun setAppId(data: AppIDBean.Data) {
        TX_IM_SDK_APP_ID = Integer.parseInt(Base64Utils.subKey(String(Base64Utils.decode(data.AZ_TXIMAPPID))))
        TX_IM_SDK_APP_ID_TEST = Integer.parseInt(Base64Utils.subKey(String(Base64Utils.decode(data.AZ_TXIMAPPIDDEBUG))))
        WX_APP_ID = Base64Utils.subKey(String(Base64Utils.decode(data.AZ_WXAPPID)))
        WX_APP_SECRET = Base64Utils.subKey(String(Base64Utils.decode(data.AZ_WXAPPSECRET)))
        SY_APP_ID = Base64Utils.subKey(String(Base64Utils.decode(data.AZ_SYAPPID)))
        SY_APP_KEY = Base64Utils.subKey(String(Base64Utils.decode(data.AZ_SYAPPKEY)))
        LogHelper.d("OneLoginUtil setAppId",""+Base64Utils.subKey(String(Base64Utils.decode(data.AZ_TXIMAPPIDDEBUG)))+"         "+TX_IM_SDK_APP_ID_TEST)

        // Runs only after the new IDs and keys are stored.
        BaseApplication.context.wxapil
        BaseApplication.context.OneLogin()

        // Input that stringUtils.isEmpty counts as empty is stored as "" rather than passed
        // through.
        split_money_scale = if (stringUtils.isEmpty(data.split_money_scale)) "" else data.split_money_scale
        new_split_money = if (stringUtils.isEmpty(data.new_split_money)) "" else data.new_split_money
    }

    /**
     * Called after login. It resets the close flag and IM credentials, marks a new login, then
     * copies each non-empty field from the response. Empty fields keep their old stored values,
     * except is_supplier and usertpe, which fall back to false.
     */
    public fun setUserInfo(result: PhoneLoginBean.MainData) {
        is_shop_will_close = false
        isNewLogin=true

        // These are cleared here and filled again only by setSaseIM.
        TXIMUserid=""
        TXIMUsersig=""
        if(httpRouter==1){
            BaseApplication.apiHelpter!!.setIsTestAPI(context)
        }
        if (!stringUtils.isEmpty(result.data.is_supplier)) {
            // Only the exact string "1" counts as a supplier, so "0" or "true" give false.
            is_supplier = result.data.is_supplier == "1"
        } else {
            is_supplier = false
        }
        if (!stringUtils.isEmpty(result.data.sid)) {
            sid = result.data.sid
        }
        if (!stringUtils.isEmpty(result.data.uid)) {
            uid = result.data.uid
        }
        if (!stringUtils.isEmpty(result.data.phone)) {
            phone = result.data.phone
        }

        if (!stringUtils.isEmpty(result.data.identity)) {
            usertpe = result.data.identity == ConstansTypeValue.TYPE_STORE_KEEPER
        }else{
            usertpe = false
        }


        if (!stringUtils.isEmpty(result.data.identity)) {
            userType = result.data.identity

        }

        // Checks name, then nick_name, then user_name, then wx_nick_name. If all four are empty,
        // the previous username stays.
        if (!stringUtils.isEmpty(result.data.name)) {
            username = result.data.name
        }else if(!stringUtils.isEmpty(result.data.nick_name)){
            username = result.data.nick_name
        }else if(!stringUtils.isEmpty(result.data.user_name)){
            username = result.data.user_name
        }else if (!stringUtils.isEmpty(result.data.wx_nick_name)){
            username = result.data.wx_nick_name
        }


        if (!stringUtils.isEmpty(result.data.imUserId)) {
            imUserId = result.data.imUserId
        }
        if (!stringUtils.isEmpty(result.data.imPassword)) {
            imPassword = result.data.imPassword
        }
        // Prefers wxmp, then headimg, then wx_headimgurl.
        if (!stringUtils.isEmpty(result.data.wxmp)) {
            headImage = result.data.wxmp
        }else if (!stringUtils.isEmpty(result.data.headimg)) {
            headImage = result.data.headimg
        }else if (!stringUtils.isEmpty(result.data.wx_headimgurl)) {
            headImage = result.data.wx_headimgurl
        }

        // Copies the stored results into the shared globals only after every field above has been
        // written.
        ConstansTypeValue.userType = userType

        BaseApplication.USERTOKEN = sid
        BaseApplication.context.wxapil
        BaseApplication.context.OneLogin()

        //各种人员身份
        ConstansTypeValue.storeKeeper = userType == ConstansTypeValue.TYPE_STORE_KEEPER
        // Example: a TYPE_PUSH_HANDS identity gives storeKeeper false and storeAndPush true.
        ConstansTypeValue.storeAndPush = userType == ConstansTypeValue.TYPE_PUSH_HANDS || userType == ConstansTypeValue.TYPE_STORE_KEEPER
    }
    /**
     * 清空用户信息
     */
    public fun cleanUserInfo() {
        // Only session and profile fields are reset here. is_supplier, supplier_id, isNewLogin and
        // the app keys keep their stored values.
        sid = ""
        uid = ""
        phone = ""
        usertpe = false
        username = ""
        imUserId  = ""
        imPassword = ""
        headImage = ""
        TXIMUsersig = ""
        TXIMUserid = ""

        //各种人员身份
        ConstansTypeValue.storeKeeper = false
        ConstansTypeValue.storeAndPush = false

        ConstansTypeValue.userType = "vip"
        userType = "vip"
        usertpe = false


        BaseApplication.USERTOKEN = ""
        // IM logout runs asynchronously, and both callbacks ignore its result.
        TIMManager.getInstance().logout(object : TIMCallBack {
            override fun onError(code: Int, desc: String?) {
            }

            override fun onSuccess() {
            }
        })
    }

    /**
     * userID and userSig are always overwritten, even when empty, while name and avatar change
     * only when non-empty.
     */
    public fun setSaseIM(bean: IMKITBean.MainData) {
        TXIMUserid = bean.data.userID
        TXIMUsersig = bean.data.userSig
        if (!stringUtils.isEmpty(bean.data.userName)) {
            username = bean.data.userName
        }
        if (!stringUtils.isEmpty(bean.data.userAvatar)) {
            headImage = bean.data.userAvatar
        }
    }

    /**
     * 判断是否已经登录
     * @return true已登录 false 未登录
     */
    public fun isLogin() : Boolean{
        // True for any non-empty sid; the token is not checked here.
        return sid.length>0
    }

    /**
     * 初始化
     */
    fun init(){
        // Sets the token even when logged out, in which case it is "".
        BaseApplication.USERTOKEN = sid
        // When sid is empty, the ConstansTypeValue role flags are left as they are.
        if(sid.length>0){
            //各种人员身份
            ConstansTypeValue.userType = userType
            ConstansTypeValue.storeKeeper =
                    userType == ConstansTypeValue.TYPE_STORE_KEEPER
            ConstansTypeValue.storeAndPush =
                    userType == ConstansTypeValue.TYPE_PUSH_HANDS || userType == ConstansTypeValue.TYPE_STORE_KEEPER

        }
    }

}
