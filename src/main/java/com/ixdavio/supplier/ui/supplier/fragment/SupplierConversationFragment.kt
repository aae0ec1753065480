/*
 * Shows the signed-in user's one-to-one chat list from the Tencent IM UI kit and keeps it
 * refreshed. On creation and on each pull-to-refresh, getImLogin asks the presenter for IM login
 * data. onMsgResult saves that data and, when KeyValue.startTxIm is set, calls initTxIm, which
 * initialises the kit and logs in. After login succeeds, initList runs and the handset maker's
 * push service is registered. Long-pressing a row opens a popup built from the shared
 * mConversationPopActions list, whose first label switches between pin and unpin for each row.
 */
package com.ixdavio.supplier.ui.supplier.fragment

import android.app.Activity
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.PopupWindow
import com.heytap.mcssdk.PushManager
import com.huawei.android.hms.agent.HMSAgent
import com.huawei.android.hms.agent.common.handler.ConnectHandler
import com.huawei.android.hms.agent.push.handler.GetTokenHandler
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.KeyValue
import com.ixdavio.supplier.model.IMKITBean
import com.ixdavio.supplier.model.ReturnNewBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.push.OppoPushCallback
import com.ixdavio.supplier.push.ThirdPushTokenMgr
import com.ixdavio.supplier.ui.activity.PhoneLoginActivity
import com.ixdavio.supplier.ui.im.TxChatUIActivity
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.IMLoginUtil
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IClikView
import com.ixdavio.supplier.view.IReturnHttpListener
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.utils.IMFunc
import com.tencent.qcloud.tim.uikit.TUIKitImpl
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient
import com.xiaomi.mipush.sdk.MiPushClient
import kotlinx.android.synthetic.main.fragment_supplier_conversation.*
import java.util.ArrayList
import java.util.HashMap

/**
 * 新版 消息模块 => Fragment
 */
class SupplierConversationFragment : BaseLazyFragment(), IReturnHttpListener {

    /**
     * lateinit, so initView must build it before the first getImLogin call, because that call uses
     * it straight away.
     */
    private lateinit var mPresenter: APINewPresenter
    /**
     * Replaced on every long-press; the timed dismiss in showItemPopMenu holds its own reference,
     * so it closes only the window it was made for.
     */
    private var mConversationPopWindow: PopupWindow? = null
    private var mConversationPopList: ListView? = null
    private var mConversationPopAdapter: PopDialogAdapter? = null
    /**
     * Filled once by initPopMenuAction; showItemPopMenu renames its entries in place, so a label
     * change persists until the next popup renames it again.
     */
    private val mConversationPopActions = ArrayList<PopMenuAction>()
    private val imUtil = TXIMUtil()
    private val imLogin = IMLoginUtil()
    /**
     * Holds the re-login dialog that onFail creates for a login error code.
     */
    private var dialogRelogin: CustomBaseDialog? = null

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_supplier_conversation
    }

    override fun initView() {

        // Runs before any list exists, so the popup actions are ready before the first long-press.
        initPopMenuAction()
        mPresenter = APINewPresenter(this, context!!)

        srl_refresh_msg?.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        // A pull re-requests IM login with force set; the spinner is cleared in onFail, in
        // onMsgResult when startTxIm is off, or after the IM login callback.
        srl_refresh_msg?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                getImLogin(true)
            }
        })
        // Every call in this class passes true, so the non-force branch of getImLogin is never
        // taken here.
        getImLogin(true)
    }

    override fun initData() {
    }

    /***
     * 是否显示 店铺关键通知
     */
    fun isWillClose() {
        // Called from dealVisiable, so the banner follows the stored flag each time the fragment
        // is shown.
        if (UserInfoHelper.instance().is_shop_will_close) {
            layout_will_close?.visibility = View.VISIBLE
        } else {
            layout_will_close?.visibility = View.GONE
        }
    }

    override fun onInvisible() {
    }

    override fun onClick(v: View?) {
    }

    /**
     * 初始化会话列表
     */
    fun initList() {
        // The synthetic view is null before the layout is inflated or after it is torn down; in
        // that case nothing is loaded.
        if (conversation_list == null)
            return
        try {
            TUIKitImpl.initContext(activity)

            val adapter = ConversationListAdapter(activity)
            conversation_list?.init()
            conversation_list?.setAdapter(adapter)

            // Loads conversations asynchronously; the adapter stays empty until one of the profile
            // callbacks below hands it the provider.
            ConversationManagerKit.getInstance().loadConversation(object : IUIKitCallBack {
                override fun onSuccess(data: Any) {

                    // Group conversations are removed from the provider's own dataSource through
                    // the iterator, so the adapter later shows only one-to-one chats; the ids of
                    // the rows that remain are collected in arr.
                    val conversationProvider = data as ConversationProvider
                    val list = conversationProvider.dataSource
                    val arr = ArrayList<String>()
                    val i = list.iterator()
                    while (i.hasNext()) {
                        val conversationInfo = i.next() as ConversationInfo
                        if (conversationInfo.isGroup) {
                            i.remove()
                        } else {
                            arr.add(conversationInfo.id)
                        }
                    }

                    LogHelper.e("arr-json->" + gson.toJson(arr))

                    // Both the error and success callbacks pass the same filtered provider to the
                    // adapter, so the list appears even if the profile fetch fails; the returned
                    // profiles are not read.
                    TIMFriendshipManager.getInstance().getUsersProfile(
                            arr,
                            true,
                            object : TIMValueCallBack<List<TIMUserProfile>> {
                                override fun onError(i: Int, s: String) {
                                    //拉取失败
                                    adapter.setDataProvider(data)
                                }

                                override fun onSuccess(timUserProfiles: List<TIMUserProfile>) {
                                    adapter.setDataProvider(data)
                                }
                            }
                    )
                }

                // A load failure is only logged and the list stays empty.
                override fun onError(module: String, errCode: Int, errMsg: String) {
                    LogHelper.e("loadConversation", "errCode： $errCode  失败原因：$errMsg")
                }
            })

            //设置item Click
            conversation_list?.setOnItemClickListener(object : ConversationListLayout.OnItemClickListener {

                // Opens a C2C chat keyed by the row's id and titled with its title.
                override fun onItemClick(view: View, position: Int, messageInfo: ConversationInfo) {

                    val chatInfo = ChatInfo()
                    chatInfo.id = messageInfo.id //会话id
                    chatInfo.chatName = messageInfo.title  //会话昵称
                    chatInfo.type = TIMConversationType.C2C
                    // The fragment may be detached by the time the click is handled, so the chat
                    // is opened only while an activity exists.
                    var mActivity: Activity? = activity

                    if (mActivity != null) {
                        TxChatUIActivity.startTxChatUIActivity(mActivity, 0, chatInfo, "{}")
                    }
                }
            })
            //设置item LongClick
            conversation_list?.setOnItemLongClickListener(object : ConversationListLayout.OnItemLongClickListener {

                override fun OnItemLongClick(view: View, position: Int, messageInfo: ConversationInfo) {
                    startPopShow(view, position, messageInfo)
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * 加载会话弹窗
     */
    fun startPopShow(view: View, position: Int, messageInfo: ConversationInfo) {
        // Anchors the popup at the row's left edge and vertical middle, e.g. a row at y 300 with
        // height 120 gives locationY 360.
        showItemPopMenu(position, messageInfo, view.x, view.y + view.height / 2)
    }

    private fun showItemPopMenu(index: Int, conversationInfo: ConversationInfo, locationX: Float, locationY: Float) {
        // Without any actions there is nothing to show, so no popup is created.
        if (mConversationPopActions == null || mConversationPopActions.size == 0)
            return
        val pop = LayoutInflater.from(activity).inflate(R.layout.pop_menu_layout, null)
        mConversationPopList = pop.findViewById(R.id.pop_menu_list)
        // Clicking an entry runs that action with the row index and conversation, then closes the
        // popup.
        mConversationPopList?.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, i, l ->
            val action = mConversationPopActions[i]
            if (action.actionClickListener != null) {
                action.actionClickListener.onActionClick(index, conversationInfo)
            }
            if (mConversationPopWindow != null) {
                mConversationPopWindow?.dismiss()
            }
        }
        //置顶聊天 / 取消置顶 名称切换
        var size = mConversationPopActions.size
        var i = 0
        while (i < size) {
            val action = mConversationPopActions[i]
            // Only entries named exactly with one of the two pin labels are renamed: a pinned row
            // shows the unpin label and an unpinned row shows the pin label.
            if (conversationInfo.isTop) {
                if (action.actionName == "置顶聊天")
                    action.actionName = "取消置顶"
            } else {
                if (action.actionName == "取消置顶")
                    action.actionName = "置顶聊天"
            }
            i++
        }
        // A new adapter is made for each popup and given the shared action list after the renaming
        // above.
        mConversationPopAdapter = PopDialogAdapter()
        mConversationPopList!!.adapter = mConversationPopAdapter
        mConversationPopAdapter!!.setDataSource(mConversationPopActions)

        mConversationPopWindow = PopWindowUtil.popupWindow(pop, mRootView, locationX.toInt(), locationY.toInt())
        val popWindow = mConversationPopWindow
        // Closes this popup after 10 * 1000 = 10000 ms if the user has not picked an entry.
        mRootView!!.postDelayed({
            if (popWindow != null) {
                popWindow.dismiss()
            }
        }, 10 * 1000)
    }

    /**
     * 获取Im登录信息
     */
    fun getImLogin(isforce: Boolean) {

        // Signed-in users request IM login data with reply id Int_ONE, which onMsgResult and
        // onFail match on.
        if (UserInfoHelper.instance().isLogin()) {
            val hashMap = HashMap<String, String>()
            hashMap.put(STR_TYPE, Int_TWO.toString())
            // The force field is Int_ONE when isforce is true and Int_ZREO otherwise.
            if (isforce) {
                hashMap.put(STR_FORCE, Int_ONE.toString())
            } else {
                hashMap.put(STR_FORCE, Int_ZREO.toString())
            }
            mPresenter.doHttp(context!!, UrlUtil.URL_LV_USER_TIM_LOGIN_INFO, hashMap, Int_ONE)
        } else {
            // Signed-out users get no request; the login screen opens only when KeyValue.adBean is
            // set and its is_belong equals Int_TEN.
            setDissProgress()
            if (KeyValue.adBean != null) {
                if (KeyValue.adBean!!.is_belong == Int_TEN) {
                    startActivity(Intent(context, PhoneLoginActivity::class.java))
                }
            }
        }
    }

    /**
     * Presenter层接口回调方法 具体实现
     * 返回接口数据  JSON 串 解析
     */
    override fun onMsgResult(item: Int, result: String) {
        // Any reply id clears the progress indicator, but only Int_ONE is parsed.
        setDissProgress()
        when (item) {
            Int_ONE -> {
                //获取IM登录信息
                val dataBean = gson.fromJson<IMKITBean.MainData>(result, IMKITBean.MainData::class.java)
                // The parsed login data is stored through UserInfoHelper before the optional IM
                // start, so it is saved even when startTxIm is false.
                UserInfoHelper.instance().setSaseIM(dataBean)
                // When startTxIm is false the refresh spinner is stopped here, because no IM login
                // callback will stop it.
                if (KeyValue.startTxIm) {
                    initTxIm(dataBean.data.userSig)
                } else {
                    srl_refresh_msg?.isRefreshing = false
                }
            }
        }
    }

    /**
     * Presenter层接口回调方法 具体实现
     * 接口回调错误信息
     */
    override fun onFail(item: Int, result: String) {
        // Stops the spinner and progress for every failure, whatever the reply id.
        srl_refresh_msg?.isRefreshing = false
        setDissProgress()
        when (item) {
            Int_ONE -> {
                val mainBean = gson.fromJson<ReturnNewBean>(result, ReturnNewBean::class.java)
                // Only an Int_ONE failure whose code equals WECHAT_LOGIN_ERROE shows the re-login
                // dialog; its button re-runs a forced getImLogin.
                if (mainBean.code == WECHAT_LOGIN_ERROE) {
                    dialogRelogin = imLogin.setResetLogin(activity!!, mainBean.message, object : IClikView {
                        override fun onClik() {
                            getImLogin(true)
                        }
                    })
                }
            }
        }
    }

    /**
     * 初始化腾讯云IM
     */
    private fun initTxIm(userSig: String) {
        LogHelper.e("initTxIm")
        // The UI kit is initialised and offline push configured before login, in that order, then
        // the signature from the server is used to log in.
        imUtil.initTxImUI(activity!!)

        imUtil.setOfflinePushSettings()

        TxImlogin(userSig)
    }

    /**
     * 腾讯云IM登录
     */
    private fun TxImlogin(userSig: String) {
        LogHelper.e("TxImlogin")
        // On error the spinner stops and a toast shows the code and message; the list is not
        // loaded.
        imUtil.loginTxImUI(userSig, BaseApplication.context, true, object : IUIKitCallBack {
            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                srl_refresh_msg?.isRefreshing = false
                ToastCommonUtils.showCommonToast("TXIM云通信登录失败 $errCode   $errMsg")
            }

            override fun onSuccess(data: Any?) {
                LogHelper.e("TXIM云通信登录成功")
                // The list is built 1500 ms after login rather than at once, and the spinner stops
                // at the same moment.
                rl_title?.postDelayed({
                    srl_refresh_msg?.isRefreshing = false
                    initList()
                }, 1500)

                // The push token manager is told the user is logged in before any vendor token is
                // fetched.
                ThirdPushTokenMgr.getInstance().setIsLogin(true)
                // Exactly one push service is registered, picked by handset maker; other makers
                // get none.
                if (IMFunc.isBrandHuawei()) {
                    getHuaWeiPushToken(activity!!)
                } else if (IMFunc.isBrandXiaoMi()) {
                    MiPushClient.registerPush(activity, KeyValue.XM_PUSH_APPID, KeyValue.XM_PUSH_APPKEY)
                } else if (IMFunc.isBrandOppo()) {
                    // OPPO registration is skipped when its SDK reports that push is unsupported.
                    if (PushManager.isSupportPush(activity)) {
                        PushManager.getInstance().register(activity, KeyValue.OPPO_PUSH_APPKEY, KeyValue.OPPO_PUSH_APPSECRET, OppoPushCallback())
                    }
                } else if (IMFunc.isBrandMeizu()) {
                    com.meizu.cloud.pushsdk.PushManager.register(activity, KeyValue.MZ_PUSH_APPID, KeyValue.MZ_PUSH_APPKEY)
                } else if (IMFunc.isBrandVivo()) {
                    PushClient.getInstance(BaseApplication.context).initialize()
                    PushClient.getInstance(activity).turnOnPush(object : IPushActionListener {
                        override fun onStateChanged(state: Int) {
                            // Only when the state is 0 is the vivo regId read, stored in
                            // ThirdPushTokenMgr and sent to TIM; other states are ignored.
                            if (state == 0) {
                                val regId = PushClient.getInstance(activity).regId
                                ThirdPushTokenMgr.getInstance().thirdPushToken = regId
                                ThirdPushTokenMgr.getInstance().setPushTokenToTIM()
                            }
                        }
                    })
                }
            }
        })
    }

    /**
     * getToken is called right after connect, not from onConnect, and both results are only
     * logged.
     */
    fun getHuaWeiPushToken(activity: Activity) {
        //HMSAgent.connect 是 HMSAgent sdk 的初始化方法
        HMSAgent.connect(activity, object : ConnectHandler {
            override fun onConnect(rst: Int) {
                LogHelper.i("HMSAgent", "huawei push HMS connect end:" + rst)
            }
        })

        //调用 HMSAgent.Push.getToken 接口来获取 token
        HMSAgent.Push.getToken(object : GetTokenHandler {
            override fun onResult(rst: Int) {
                LogHelper.e("huawei-rst->" + rst)
            }
        })
    }


    /***
     * 显示给用户的时候回调
     */
    override fun dealVisiable() {
        // The base class handling runs first, then the shop-closing banner is updated.
        super.dealVisiable()
        isWillClose()
    }

    /**
     * 初始化会话列表弹窗
     */
    private fun initPopMenuAction() {

        //置顶聊天
        val groupTopAction = PopMenuAction()
        // The pin action's label comes from the string resources; showItemPopMenu renames it only
        // if that text equals one of its two literal labels.
        groupTopAction.actionName = resources.getString(R.string.chat_top)
        groupTopAction.actionClickListener = object : PopActionClickListener {
            override fun onActionClick(index: Int, data: Any?) {
                ConversationManagerKit.getInstance().setConversationTop(index, data as ConversationInfo)
            }
        }
        //删除聊天
        val conversationDeleteAction = PopMenuAction()
        // Both actions cast the payload to ConversationInfo, matching the conversation that
        // showItemPopMenu passes in.
        conversationDeleteAction.actionClickListener = object : PopActionClickListener {
            override fun onActionClick(index: Int, data: Any?) {
                ConversationManagerKit.getInstance().deleteConversation(index, data as ConversationInfo)
            }
        }
        conversationDeleteAction.actionName = resources.getString(R.string.chat_delete)

        val actions = ArrayList<PopMenuAction>()
        actions.add(groupTopAction)
        actions.add(conversationDeleteAction)
        // Clearing first keeps the list at these two entries if this runs more than once.
        mConversationPopActions.clear()
        mConversationPopActions.addAll(actions)
    }


}
