/*
 * Connects a screen to the Tencent IM SDK for one group chat: it initialises the SDK or TUIKit,
 * logs in, joins the group, sends messages and turns incoming messages into callbacks.
 * initTxImWithGroup must run first, since it sets the group ID, the StringUtils that every send
 * method dereferences, and the user ID, avatar and name copied from preferences into the JSON
 * payloads. Incoming text and custom group-system data flow through onNewMessages to the DataInfo
 * given to setDataRetun. All send methods share one cached TIMConversation, which this class
 * clears only in initTxImWithGroup. createMsgTip separately adds a sliding banner to the
 * activity's decor view and reuses it while it is shown.
 */
package com.ixdavio.supplier.utils.view.viewutil

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.JsonObject
import com.fenteno.easyglide.transformation.CircleTransform
import com.fenteno.easyglide.util.Utils
import com.ixdavio.supplier.AppManager
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.constans.KeyValue
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMGroupSystemElem
import com.tencent.imsdk.TIMGroupSystemElemType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMOfflinePushSettings
import com.tencent.imsdk.TIMSdkConfig
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.group.TIMGroupManagerExt
import com.tencent.imsdk.session.SessionWrapper
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IMEventListener
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig
import com.tencent.qcloud.tim.uikit.config.GeneralConfig

import java.nio.charset.Charset
import java.util.ArrayList
import kotlin.jvm.internal.Ref

import notchtools.geek.com.notchtools.NotchTools

/**
 * Registered as the SDK message listener by initTxIm; the TIMValueCallBack methods it implements
 * do nothing.
 */
class TXIMUtil : TIMMessageListener,TIMValueCallBack<TIMMessage>,ConstantStringValue{
    /**
     * Must be set through setDataRetun before any text or custom group-system message arrives,
     * because onNewMessages dereferences it with !!.
     */
    var datainfo:DataInfo? = null
    /**
     * Group used for joining, quitting, member queries and every send; set only by
     * initTxImWithGroup.
     */
    var goupID = ""
    /**
     * Set by initTxImWithGroup; each send method calls it with !!, so sending before that throws.
     */
    var strUtil:StringUtils? = null

    /**
     * Sender identity for JSON payloads, filled from preferences by initTxImWithGroup or from the
     * arguments of loginTXIM, whichever ran last.
     */
    var userID = ""
    var userAvatar = ""
    var userName = ""

    /**
     * Walks every element of every message. Text elements go to IMNewMessages with the sender ID.
     * Group-system elements of the custom-info subtype have their user data decoded as UTF-8 and
     * passed to setIMData. Other types are ignored. messages must not be null, and the method
     * always returns false.
     */
    override fun onNewMessages(messages: MutableList<TIMMessage>?): Boolean {
        messages!!.forEach {msg->
            val count = msg.elementCount
            for (i in 0 until count) {
                val elem = msg.getElement(i)
                //获取当前元素的类型
                val elemType = elem.type
                if (elemType == TIMElemType.Text) {
                    //处理文本消息
                    LogHelper.i("im_result",msg.sender.toString()+"--"+(elem as TIMTextElem).text.toString())
                    datainfo!!.IMNewMessages(elem.text.toString(),msg.sender)
                } else if (elemType == TIMElemType.GroupSystem) {
                    //处理群系统消息
                    val e = elem as TIMGroupSystemElem
                    // Only custom-info notices pass; any other subtype, including group deletion,
                    // is skipped.
                    if (e.subtype != TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE
                            && e.subtype == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO) {
                        LogHelper.i("im_result",String(e.userData, Charset.forName("UTF-8")))
                        datainfo!!.setIMData(String(e.userData,Charset.forName("UTF-8")))
                    }
                } else if (elemType == TIMElemType.Custom) {
                    //自定义消息不做处理
                }
            }
        }
        return false
    }

    /**
     * Implemented by the screen that uses this class: IMNewMessages gets the raw text plus the
     * sender ID, and setIMData gets the decoded custom-info payload.
     */
    interface DataInfo{
        fun IMNewMessages(returnJson:String,userID:String)
        fun setIMData(livebean:String)
    }

    fun setDataRetun(datainfo:DataInfo){
        this.datainfo = datainfo
    }

    /**
     * Clears the cached conversation so the next send binds to groupID, initialises the SDK, then
     * loads the user ID, avatar and name from preferences. When KeyValue.startTxIm is on, it
     * auto-logs in with the stored ID and joins the group on success. On failure it falls back to
     * a TUIKit login with the stored signature and no event listener.
     */
    fun initTxImWithGroup(activity:Activity,groupID:String,strUtil:StringUtils){
        LogHelper.i("initTxImWithGroup $groupID")
        goupID = groupID
        conversation = null
        this.strUtil = strUtil
        mActivity = activity
        initTxIm(activity)

        var TXIMUserid:String by mPreferenceDelegates
                .preference(BaseApplication.context!!, STR_TXUSERID,"")
        var headImage:String by mPreferenceDelegates
                .preference(BaseApplication.context!!, STR_HEADIMG,"")
        var username:String by mPreferenceDelegates
                .preference(BaseApplication.context!!, STR_NAME,"")

        userID = TXIMUserid
        userAvatar = headImage
        userName = username
        if (KeyValue.startTxIm){
            // autoLogin is only tried when the SDK already reports a logged-in user; otherwise the
            // group is not joined from here.
            if (!TextUtils.isEmpty(TIMManager.getInstance().loginUser)) {
                TIMManager.getInstance().autoLogin(TXIMUserid, object :TIMCallBack{
                    override fun onSuccess() {
                        setJoinGroup(goupID)
                    }
                    override fun onError(code: Int, errorMessage: String?) {
                        loginTxImUI(UserInfoHelper.instance().TXIMUsersig, BaseApplication.context!!,false, TxImLoginCallback())
                    }
                })
            }
        }

    }

    /**
     * Does nothing outside the main process. httpRouter 3 selects the test app ID, and any other
     * value selects the normal one. After init, this object is registered as the message listener,
     * which is what feeds onNewMessages.
     */
    fun initTxIm(activity: Activity){
        var context = activity as Context
        if (SessionWrapper.isMainProcess(context)){
            val appId = if (UserInfoHelper.instance().httpRouter == 3){
                UserInfoHelper.instance().TX_IM_SDK_APP_ID_TEST
            } else {
                UserInfoHelper.instance().TX_IM_SDK_APP_ID
            }
            val config = TIMSdkConfig(appId)
                    .enableLogPrint(true)
                    .setLogLevel(3)
            TIMManager.getInstance().init(context,config)
            TIMManager.getInstance().addMessageListener(this)
        }
    }

    /**
     * Uses the same app ID choice as initTxIm and gives TUIKit default face and general configs
     * before initialising it.
     */
    fun initTxImUI(activity: Activity){
        mActivity = activity
        var appId = 0
        appId = if (UserInfoHelper.instance().httpRouter == 3){
            UserInfoHelper.instance().TX_IM_SDK_APP_ID_TEST
        } else {
            UserInfoHelper.instance().TX_IM_SDK_APP_ID
        }
        LogHelper.d("云通信 appSdkId="+appId)
        val configs = TUIKit.getConfigs()
        configs.setSdkConfig(TIMSdkConfig(appId))
        configs.setCustomFaceConfig(CustomFaceConfig())
        configs.setGeneralConfig(GeneralConfig())
        TUIKit.init(activity,appId,configs)
    }

    /**
     * Quits the current group, then unregisters the listener so onNewMessages stops receiving SDK
     * messages.
     */
    fun outIM(){
        LogHelper.e("outIM")
        TIMGroupManager.getInstance().quitGroup(goupID, OutImCallback())
        TIMManager.getInstance().removeMessageListener(this)
    }



    /**
     * Stores the identity for later payloads and schedules AutoLoginRunnable 1500 ms later. The
     * Handler binds to the calling thread's Looper, so this must run on a thread that has one.
     */
    fun loginTXIM(userID:String,userSig:String,userName:String,userAvatar:String){
        this.userName = userName
        this.userID = userID
        this.userAvatar = userAvatar
        val isConnent = true
        val mHandler = Handler()
        // The flag is boxed in a Ref so the runnable gets a mutable holder, starting at true.
        val r = AutoLoginRunnable(userID,Ref.BooleanRef().apply { element = isConnent },userSig)
        mHandler.postDelayed(r, 1500)

    }

    /**
     * Logs in through TUIKit with the preference-stored user ID only when both that ID and userSig
     * are non-empty; callback is not called when the login is skipped. The event listener is
     * installed whenever isSetLisener is true, even if no login happened. A forced offline
     * triggers setNewLogin, and a disconnect is only logged.
     */
    fun loginTxImUI(userSig:String,context:Context,isSetLisener:Boolean ,callback: IUIKitCallBack){
        val sutil = StringUtils()
        var TXIMUserid:String by mPreferenceDelegates
                .preference(context, STR_TXUSERID,"")
        if (!sutil.isEmpty(TXIMUserid) && !sutil.isEmpty(userSig))
            TUIKit.login(TXIMUserid, userSig, callback)
        if (isSetLisener){
            TUIKit.setIMEventListener(object :IMEventListener(){

                override fun onForceOffline() {
                    LogHelper.d("TXIM setIMEventListener onForceOffline")
                    setNewLogin()
                }

                override fun onDisconnected(code: Int, desc: String) {
                    LogHelper.d("TXIM setIMEventListener onDisconnected")
                }
            })
        }

    }

    /**
     * Clears stored user info, then shows a dialog on AppManager's current activity saying the
     * account has logged in on another device. Its single OK button only dismisses it.
     */
    fun setNewLogin(){
        LogHelper.d("TXIM setNewLogin")
        val tost = CustomBaseTost(AppManager.getAppManager().currentActivity())
        tost.setContent("该账号已在其他设备上登录")
        tost.setnOColor(ContextCompat
                .getColor(AppManager.getAppManager().currentActivity(), R.color.color_f3))
        tost.setCustomOnClickListener(object : CustomBaseTost.OnCustomDialogListener{
            override fun setNoOnclick() {
                tost.dismiss()
            }
        })
        UserInfoHelper.instance().cleanUserInfo()
        tost.setNo("确定")
        tost.show()
    }


    /**
     * Asks to join with a fixed reason text; the outcome goes to JoinGroupCallback.
     */
    fun setJoinGroup(goupID:String){
        TIMGroupManager.getInstance().applyJoinGroup(goupID, "some reason", JoinGroupCallback())
    }

    /**
     * Required by TIMValueCallBack; both callbacks are empty.
     */
    override fun onSuccess(message: TIMMessage?) {
    }

    override fun onError(code: Int, desc: String?) {
    }

    /**
     * Sends sendmessage as a plain text element, while the other send methods wrap it in JSON.
     * Empty input is dropped.
     */
    fun sendMessageTwo(sendmessage:String){
        if(strUtil!!.isEmpty(sendmessage)){
            return}
        // The conversation is cached after first use and stays bound to that group ID until
        // initTxImWithGroup sets a new group.
        if(conversation == null)conversation = TIMManager.getInstance()
                .getConversation(TIMConversationType.Group, goupID)
        val msg = TIMMessage()
        val elem = TIMTextElem()
        elem.text = sendmessage
        msg.addElement(elem)
        conversation!!.sendMessage(msg, SendMessageTwoCallback())
    }

    /**
     * Builds {"data":{headimg, nick_name, show_message, userIdentity, userId}} with a boolean
     * identity. For example, ("hi", true) with avatar "", name "n" and userID "u1" sends
     * {"data":{"headimg":"","nick_name":"n","show_message":"hi","userIdentity":true,"userId":"u1"}}.
     */
    fun sendMessageInLive(sendmessage:String,isLiveUser:Boolean){
        if(strUtil!!.isEmpty(sendmessage)){
            return
        }
        if(conversation == null)conversation = TIMManager.getInstance()
                .getConversation(TIMConversationType.Group, goupID)
        // Whatever StringUtils.isEmpty treats as empty is sent as "", so the payload always
        // carries both keys.
        val userAvatar = if (strUtil!!.isEmpty(this.userAvatar)){
            ""
        } else {
            this.userAvatar
        }

        val userName = if (strUtil!!.isEmpty(this.userName)){
            ""
        } else {
            this.userName
        }
        var json = JsonObject()
        var jsondata = JsonObject()
        jsondata.addProperty("headimg",userAvatar)
        jsondata.addProperty("nick_name",userName)
        jsondata.addProperty("show_message",sendmessage)
        jsondata.addProperty("userIdentity",isLiveUser)
        jsondata.addProperty("userId",userID)
        json.add("data",jsondata)
        sendMessage(json)
    }


    /**
     * Same payload, but userIdentity is numeric. Identity 1 also adds "is_anchor": true; any other
     * value, such as 2, sends userIdentity 2 with no is_anchor key.
     */
    fun sendMessageInLive(sendmessage:String,userIdentity:Int){
        if(strUtil!!.isEmpty(sendmessage)){
            return
        }
        if(conversation == null)conversation = TIMManager.getInstance()
                .getConversation(TIMConversationType.Group, goupID)
        val userAvatar = if (strUtil!!.isEmpty(this.userAvatar)){
            ""
        } else {
            this.userAvatar
        }

        val userName = if (strUtil!!.isEmpty(this.userName)){
            ""
        } else {
            this.userName
        }
        var json = JsonObject()
        var jsondata = JsonObject()
        jsondata.addProperty("headimg",userAvatar)
        jsondata.addProperty("nick_name",userName)
        jsondata.addProperty("show_message",sendmessage)
        jsondata.addProperty("userIdentity",userIdentity)
        jsondata.addProperty("userId",userID)
        if (userIdentity == 1){
            jsondata.addProperty("is_anchor",true)
        }
        json.add("data",jsondata)
        sendMessage(json)
    }

    /**
     * Sends the short payload with only headimg, nick_name and show_message, leaving out userId
     * and any identity.
     */
    fun sendMessageInGroup(sendmessage:String){
        if(strUtil!!.isEmpty(sendmessage))return
        if(conversation == null)conversation = TIMManager.getInstance()
                .getConversation(TIMConversationType.Group, goupID)

        val userAvatar = if (strUtil!!.isEmpty(this.userAvatar)){
            ""
        } else {
            this.userAvatar
        }

        val userName = if (strUtil!!.isEmpty(this.userName)){
            ""
        } else {
            this.userName
        }
        var json = JsonObject()
        var jsondata = JsonObject()
        jsondata.addProperty("headimg",userAvatar)
        jsondata.addProperty("nick_name",userName)
        jsondata.addProperty("show_message",sendmessage)
        json.add("data",jsondata)
        sendMessage(json)
    }

    /**
     * Builds the same payload as sendMessageInGroup and sends it to the same cached group
     * conversation.
     */
    fun sendMessageSingle(sendmessage:String){
        if(strUtil!!.isEmpty(sendmessage)){
            return
        }
        if(conversation == null)conversation = TIMManager.getInstance()
                .getConversation(TIMConversationType.Group, goupID)
        val userAvatar = if (strUtil!!.isEmpty(this.userAvatar)){
            ""
        } else {
            this.userAvatar
        }

        val userName = if (strUtil!!.isEmpty(this.userName)){
            ""
        } else {
            this.userName
        }
        var json = JsonObject()
        var jsondata = JsonObject()
        jsondata.addProperty("headimg",userAvatar)
        jsondata.addProperty("nick_name",userName)
        jsondata.addProperty("show_message",sendmessage)
        json.add("data",jsondata)
        sendMessage(json)
    }
    /**
     * Cached group conversation used by every send; created lazily from goupID and reset to null
     * by initTxImWithGroup.
     */
    var conversation:TIMConversation? = null
    /**
     * Serialises the JSON and sends it as a single text element. A client using this class
     * receives it in the Text branch of onNewMessages as the raw JSON string. Callers must set
     * conversation first, and results go to SendMessageCallback.
     */
    private fun sendMessage(objects: JsonObject){
        val msg = TIMMessage()
        val elem = TIMTextElem()
        val json = objects.toString()
        elem.text = json
        msg.addElement(elem)
        conversation!!.sendMessage(msg, SendMessageCallback())
    }

    /**
     * Requests the current group's member list; the result goes to GroupContCallback.
     */
    fun setGroupCont(){
        TIMGroupManagerExt.getInstance().getGroupMembers(goupID, GroupContCallback())
    }

    /**
     * Banner while it is on screen. The end listeners null it after removal, so the next
     * createMsgTip inflates a new one.
     */
    var topMsgView: View? = null
    /**
     * Slide-out half of a freshly inflated banner.
     */
    private var bottomToTop: ObjectAnimator? = null
    /**
     * Slide-out used instead when a visible banner is refreshed by another message.
     */
    private var onlyBottomToTop: ObjectAnimator? = null
    /**
     * Slide-in half of a freshly inflated banner.
     */
    private var topToBottom: ObjectAnimator? = null
    /**
     * Plays topToBottom, then bottomToTop, for a newly inflated banner.
     */
    private var animator: AnimatorSet? = null
    var mActivity:Activity? = null

    val repeatTime = 2000L

    fun unInit(){
        TUIKit.unInit()
    }

    fun setOfflinePushSettings(){
        val settings = TIMOfflinePushSettings()
        //开启推送
        settings.setEnabled(true)
        TIMManager.getInstance().setOfflinePushSettings(settings)
    }

    /**
     * Shows or refreshes a banner for msg at the top of context. A new banner slides in from 95 dp
     * above over 300 ms, holds about 2.5 s, slides back out over 300 ms and is removed. If a
     * banner is already showing, a fresh 500 ms slide-out with a 2.5 s delay replaces any earlier
     * one, so each message restarts the hold. Either way, avatar, name, click handler and content
     * text are rebound.
     */
    @SuppressLint("InflateParams")
    fun createMsgTip(context: Activity,msg:TIMMessage) {
        // Profile lookup for the sender. It may be null, in which case the avatar and name keep
        // their previous values.
        var profile = TIMFriendshipManager.getInstance().queryUserProfile(msg.sender)
        if (topMsgView == null) {
            topMsgView = LayoutInflater.from(context)
                    .inflate(R.layout.view_top_msg, null)
            // Top padding equal to the status bar height keeps the content below it; showView adds
            // the same amount to the 80 dp height.
            topMsgView!!.setPadding(0, NotchTools.getFullScreenTools().getStatusHeight(context.window), 0, 0)
            // At density 2, dp2px(95) is 190 px, so the view moves from 0 to -190 px, while
            // showView makes it 160 px plus the status bar tall.
            bottomToTop = ObjectAnimator.ofFloat(topMsgView, "translationY", 0f, - Utils.dp2px(context, 95f).toFloat()).setDuration(300)
            bottomToTop!!.startDelay = 2500
            topToBottom = ObjectAnimator.ofFloat(topMsgView, "translationY", - Utils.dp2px(context, 95f).toFloat(), 0f).setDuration(300)
            animator = AnimatorSet()
            // The slide-in runs first, then the delayed slide-out.
            animator!!.play(bottomToTop).after(topToBottom)
            animator!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Removing the view and nulling topMsgView together send the next message down
                    // the fresh-banner path.
                    hideView(topMsgView!!,context)
                    topMsgView = null
                }
            })
            showView(topMsgView!!,context)
            animator!!.start()
        } else {
            // While the set is sliding, only its listeners are dropped, so its end no longer
            // removes the banner. Otherwise the set is paused and discarded.
            val temp = topToBottom != null && topToBottom!!.isRunning
            if (temp) {
                animator!!.removeAllListeners()
            } else {
                val temp = bottomToTop != null && bottomToTop!!.isRunning
                if (temp) animator!!.removeAllListeners()
                else {
                    if (animator != null) {
                        animator!!.pause()
                        animator = null
                    }
                }
            }
            // Only one refresh slide-out exists at a time; the previous one is paused and dropped
            // before a new one is built.
            if (onlyBottomToTop != null) {
                onlyBottomToTop!!.pause()
                onlyBottomToTop = null
            }
            // Animates translationY from the status bar height down to -100 dp in 500 ms after a
            // 2.5 s hold.
            onlyBottomToTop = ObjectAnimator.ofFloat(topMsgView, "translationY", NotchTools.getFullScreenTools().getStatusHeight(context.window).toFloat(),
                    - Utils.dp2px(context, 100f).toFloat()).setDuration(500)
            onlyBottomToTop!!.startDelay = 2500
            // showView removes and re-adds the view, putting it back on top of the decor view's
            // children.
            showView(topMsgView!!,context)
            onlyBottomToTop!!.start()
            // Added after start(), but the 2.5 s start delay means the end cannot have been
            // reached yet.
            onlyBottomToTop!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    hideView(topMsgView!!,context)
                    topMsgView = null
                }
            })

            // Repeats the profile lookup and requests the sender's profile through getUsersProfile
            // for QueryUserProfileCallback; the binding below still uses the looked-up value.
            profile = TIMFriendshipManager.getInstance().queryUserProfile(msg.sender)
            val identifierList = ArrayList<String>()
            identifierList.add(msg.sender)
            TIMFriendshipManager.getInstance().getUsersProfile(identifierList, false,QueryUserProfileCallback(Ref.ObjectRef<TIMUserProfile?>().apply { element = profile }))

        }
        val faceIv = topMsgView!!.findViewById(R.id.iv_head) as ImageView
        val nameTv = topMsgView!!.findViewById(R.id.tv_name) as TextView
        val contentTv = topMsgView!!.findViewById(R.id.tv_content) as TextView
        // Replaces any earlier click handler with one bound to the latest message and profile.
        topMsgView!!.setOnClickListener(MsgTipClickListener(Ref.ObjectRef<TIMUserProfile>().apply { element = profile }, msg, context))
        // The current avatar drawable serves as placeholder and error image, so a failed load
        // keeps the old face; loaded images are circle-cropped.
        val options = RequestOptions().centerCrop().skipMemoryCache(false).dontAnimate().placeholder(faceIv.drawable)
                .error(faceIv.drawable).transform(CircleTransform(context))
        if (profile != null) {
            Glide.with(context).load(profile.faceUrl).apply(options).into(faceIv)
            nameTv.text = profile!!.nickName
        }

        // Only the first element sets the preview, so msg needs at least one element. Text is
        // shown as is. Custom, voice, file, image, location and emoji elements show a bracketed
        // label, and other types keep the previous text.
        val elem = msg.getElement(0)
        val type = elem.type
        if (type === TIMElemType.Text) {
            contentTv.text = (msg.getElement(0) as TIMTextElem).text
        } else if (type === TIMElemType.Custom) {
            contentTv.text = "[自定义消息]"
        } else if (type === TIMElemType.Text) {
            contentTv.text = (msg.getElement(0) as TIMTextElem).text
        } else if (type === TIMElemType.Sound) {
            contentTv.text = "[语音消息]"
        } else if (type === TIMElemType.File) {
            contentTv.text = "[文件]"
        } else if (type === TIMElemType.Image) {
            contentTv.text = "[图片]"
        } else if (type === TIMElemType.Location) {
            contentTv.text = "[位置]"
        } else if (type === TIMElemType.Face) {
            contentTv.text = "[表情]"
        }
    }

    /**
     * Does nothing while the activity is finishing. Otherwise it removes the view if it is already
     * a decor child and adds it again as the last child, so it draws on top. Then it sets the
     * height to 80 dp plus the status bar height, using topMsgView's params, so topMsgView must be
     * non-null.
     */
    fun showView(view: View, context: Activity) {
        if (!context.isFinishing) {
            val decorView = context.window.decorView as ViewGroup
            val isAdded = decorView.indexOfChild(view) != -1
            if (isAdded) {
                decorView.removeView(view)
            }
            decorView.addView(view)
            val params = topMsgView!!.layoutParams as FrameLayout.LayoutParams
            params.height = Utils.dp2px(context, 80f) + NotchTools.getFullScreenTools().getStatusHeight(context.window)
        }
    }

    /**
     * Removes the view from the decor view if present. While the activity is finishing, it leaves
     * the view attached.
     */
    fun hideView(view: View, context: Activity) {
        if (!context.isFinishing) {
            val decorView = context.window.decorView as ViewGroup
            val isAdded = decorView.indexOfChild(view) != -1
            if (isAdded) {
                decorView.removeView(view)
            }
        }
    }
}
