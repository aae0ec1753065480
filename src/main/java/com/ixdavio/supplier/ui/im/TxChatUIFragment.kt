/*
 * Shows a Tencent IM chat inside a fragment and can pin a goods card or an order card above the
 * message list. initView reads the Bundle arguments, parses the goods and order JSON with gson and
 * creates the presenter. initData then builds the ChatLayout from a serialized ChatInfo, loads the
 * peer's profile asynchronously and chooses the top card from type. Card buttons either send the
 * stored JSON as a custom message or request goods details, and those replies come back through
 * onMsgResult keyed by request code.
 */
package com.ixdavio.supplier.ui.im

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View

import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.KeyValue
import com.ixdavio.supplier.model.GoodsInfoNewBean
import com.ixdavio.supplier.model.IMKITBean
import com.ixdavio.supplier.model.OrderDetailBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.im.view.CustomMessage
import com.ixdavio.supplier.ui.im.view.CustomMessageBean
import com.ixdavio.supplier.utils.DensityUtils
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.pupuwindow.GoodSizePopupwindow
import com.ixdavio.supplier.utils.view.viewutil.GoodsHelper
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnHttpListener
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.qcloud.tim.uikit.TUIKitImpl
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout
import com.tencent.qcloud.tim.uikit.component.ChatTopNoticeLayout
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil

class TxChatUIFragment : BaseLazyFragment(), IReturnHttpListener {
    lateinit var presenter: APINewPresenter
    var imUtil: TXIMUtil = TXIMUtil()
    val TAG = TxChatUIFragment::class.java.simpleName
    var stringUtils = StringUtils()
    lateinit var chat_layout: ChatLayout
    /**
     * Raw goods JSON from the arguments; it is kept so the exact text can be resent as a custom
     * message payload.
     */
    var goodJson: String? = ""
    var goodData: GoodsInfoNewBean.SendData? = null
    var orderData: OrderDetailBean.Data? = null
    var orderJson: String? = ""
    /**
     * Selects the top card in initTopLayout: 0 hides it, 1 shows the goods card, 2 shows the order
     * card. A missing key reads as 0 because getInt defaults to 0, so no card appears.
     */
    var type: Int? = 0
    /**
     * Kept for the fragment's lifetime so onMsgResult can check whether its popup window is
     * already open.
     */
    private var goodsHelper = GoodsHelper()
    override fun onClick(v: View?) {

    }

    /**
     * chat_layout and presenter are lateinit and assigned here, so initData and every callback
     * depend on this having run first.
     */
    override fun initView() {
        chat_layout = mRootView!!.findViewById(R.id.chat_layout)
        goodJson = arguments?.getString(STR_GOODS_INFO)
        orderJson = arguments?.getString(STR_ORDERS_INFO)
        type = arguments?.getInt(STR_TX_MESSAGE_TYPE)
        // Gson returns null for a null JSON string, so goodData and orderData stay null when their
        // argument is absent.
        goodData = gson.fromJson(goodJson, GoodsInfoNewBean.SendData::class.java)
        orderData = gson.fromJson(orderJson, OrderDetailBean.Data::class.java)
        // Registers this fragment as the listener, so replies to doHttp come back to onMsgResult
        // and onFail.
        presenter = APINewPresenter(this, activity!!)
    }

    override fun initData() {
        initTxIm()
    }

    /**
     * 初始化聊天页面
     */
    private fun initTxIm() {
        TUIKitImpl.initContext(activity)
        // The arguments must carry a ChatInfo under this key, or the cast fails.
        val chatInfo = arguments!!.getSerializable(STR_TX_CHAT_INFO) as ChatInfo
        initChatLayout(chatInfo)
        //客服消息提示
        initTopLayout()
    }

    private fun initChatLayout(chatInfo: ChatInfo) {
        // Delegated read of the stored avatar preference, applied below as the right-hand avatar.
        val tximAvatar by mPreferenceDelegates.preference(activity!!, STR_HEADIMG, "")
        chat_layout.initDefault()
        chat_layout.setChatInfo(chatInfo)
        chat_layout.titleBar.setOnLeftClickListener { activity!!.finish() }
        chat_layout.titleBar.rightGroup.visibility = View.INVISIBLE
        // This title comes from chatName and is replaced by the peer's nickname once getToUserInfo
        // succeeds.
        chat_layout.titleBar.setTitle(chatInfo.chatName, ITitleBarLayout.POSITION.MIDDLE)
        chat_layout.titleBar.setBackgound(ContextCompat.getDrawable(activity!!, R.color.white))
        chat_layout.titleBar.setLeftIcon(R.mipmap.img_titlebar_back)

        chat_layout.messageLayout.setOnItemClickListener(object : MessageLayout.OnItemClickListener {
            override fun onMessageLongClick(view: View, position: Int, messageInfo: MessageInfo) {
                chat_layout.messageLayout.showItemPopMenu(position - 1, messageInfo, view)
            }

            override fun onUserIconClick(view: View, position: Int, messageInfo: MessageInfo?) {
                if (messageInfo == null) {
                    return;
                }
                if (messageInfo.tIMMessage == null) {
                    return;
                }
            }
        })
        // Runs asynchronously, so the avatar and title set in its callback may arrive after the
        // rest of this setup.
        getToUserInfo(chatInfo)
        chat_layout.messageLayout.setRightAvatar(tximAvatar)
        chat_layout.messageLayout.setAvatarRadius(50)
        ///设置自定义消息渲染时的回调，聊天界面初始化时调用即可
        chat_layout.messageLayout.setOnCustomMessageDrawListener(CustomMessage.CustomMessageDraw(activity))
        chat_layout.visibility = View.VISIBLE
    }

    private fun getToUserInfo(it: ChatInfo) {
        val users = ArrayList<String>()
        users.add(it.id)
        TIMFriendshipManager.getInstance().getUsersProfile(users, false, object : TIMValueCallBack<List<TIMUserProfile>> {
            override fun onSuccess(timUserProfiles: List<TIMUserProfile>?) {
                // Only one profile was requested, so any other result size is treated as missing
                // and gets an empty left avatar. onError changes nothing, so the chatName title
                // stays.
                if (timUserProfiles != null && timUserProfiles.size == 1) {
                    val profile = timUserProfiles[0]
                    chat_layout.messageLayout.setLeftAvatar(profile.faceUrl)
                    chat_layout.titleBar.setTitle(profile.nickName, ITitleBarLayout.POSITION.MIDDLE)
                } else {
                    chat_layout.messageLayout.setLeftAvatar("")
                }
            }

            override fun onError(code: Int, desc: String) {
            }

        })
    }

    /**
     * 发送链接,根据不同的场景
     */
    private fun initTopLayout() {
        var avatar = ""
        // Values other than 0, 1 or 2, including null, leave the notice layout untouched.
        when (type) {
            2 -> initOrderLayout(avatar)
            1 -> initGoodLayout(avatar)
            0 -> {
                chat_layout.serviceNoticeLayout.visibility = View.GONE
            }
        }

    }

    private fun initOrderLayout(avatar: String) {
        var avatar1: String? = avatar
        // An 85dp top padding keeps the first messages from sitting under the pinned card.
        chat_layout.messageLayout.setPadding(0, DensityUtils.dp2px(activity, 85F), 0, 0)
        chat_layout.serviceNoticeLayout.visibility = View.VISIBLE
        chat_layout.serviceNoticeLayout.init(ChatTopNoticeLayout.VIEW_TYPE.VIEW_ORDER)
        // Uses the first product's thumbnail. For example, with three goods in the order, the
        // thumb at index 0 is used.
        avatar1 = if (orderData?.goodsList?.size!! > 0) {
            orderData?.goodsList?.get(0)?.goods_thumb
        } else {
            ""
        }
        val notice = orderData?.orderList?.order_sn
        val phone = orderData?.orderList?.consignee
        val time = orderData?.orderList?.formated_add_time
        val status = orderData?.orderList?.constant_status_desc
        chat_layout.serviceNoticeLayout.showOrderNotice(avatar1, notice, phone, time, status)
        chat_layout.serviceNoticeLayout.setButtonListener(object : ChatTopNoticeLayout.ButtonListener {
            override fun showInfoDetail() {
                LogHelper.d("订单 " + orderJson)
                // The raw order JSON is wrapped with the type code, and the wrapper is serialized
                // again as the custom message body. The message is sent through the same
                // ChatLayout whose custom draw listener was set in initChatLayout.
                val customCustomHelloMessageInfo = MessageInfoUtil.buildCustomMessage(gson.toJson(CustomMessageBean(type!!, orderJson!!)))
                chat_layout.findViewById<ChatLayout>(R.id.chat_layout).sendMessage(customCustomHelloMessageInfo, false)
            }

            // The order card has no cart action, so this callback does nothing.
            override fun addShoppingCart() {

            }
        })
    }

    private fun initGoodLayout(avatar: String) {

        chat_layout.messageLayout.setPadding(0, DensityUtils.dp2px(activity, 85F), 0, 0)
        chat_layout.serviceNoticeLayout.visibility = View.VISIBLE
        chat_layout.serviceNoticeLayout.init(ChatTopNoticeLayout.VIEW_TYPE.VIEW_GOOD)
        var avatar1: String? = avatar
        // The thumbnail of the first image is used, or an empty value when the list is empty.
        avatar1 = if (goodData?.img!!.size > 0) {
            goodData?.img?.get(0)?.thumb_url
        } else {
            ""
        }
        val notice = goodData?.goods_name
        // The market price fills the third slot of showGoodNotice.
        var phone = goodData?.market_price

        chat_layout.serviceNoticeLayout.showGoodNotice(avatar1, notice, phone)
        chat_layout.serviceNoticeLayout.setButtonListener(object : ChatTopNoticeLayout.ButtonListener {
            override fun addShoppingCart() {
                // Fetches goods details with the Int_ZREO code; the reply opens the size popup in
                // onMsgResult.
                sendHttp(Int_ZREO)
            }

            override fun showInfoDetail() {
                LogHelper.d("信息", "商品 " + goodJson)
                val customCustomHelloMessageInfo = MessageInfoUtil.buildCustomMessage(gson.toJson(CustomMessageBean(type!!, goodJson!!)))
                chat_layout.findViewById<ChatLayout>(R.id.chat_layout).sendMessage(customCustomHelloMessageInfo, false)
            }
        })
    }

    /**
     * item is the request code that the presenter echoes back to onMsgResult or onFail, which
     * tells the two callers apart. The only parameter sent is the goods id.
     */
    fun sendHttp(item: Int) {
        val hashMap = java.util.HashMap<String, String>()
        hashMap.put(STR_GOODS_ID, goodData!!.goods_id)
        presenter.doHttp(activity!!, "tbb/goods-detail/index", hashMap, item)
    }

    override fun onInvisible() {

    }

    companion object {
        /**
         * The Bundle becomes the fragment's arguments, so it must already hold the ChatInfo and
         * the optional goods, order and type values read in initView.
         */
        fun instance(bundle: Bundle): TxChatUIFragment {
            val txChatUIFragment = TxChatUIFragment()
            txChatUIFragment.arguments = bundle
            return txChatUIFragment
        }

    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_tx_chat_im
    }

    /**
     * Leaves the chat session when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (chat_layout != null) {
            chat_layout.exitChat();
        }
    }

    /**
     * Dispatches on the request code. Int_ONE stores the IM data in UserInfoHelper and rebuilds
     * the chat when KeyValue.startTxIm is set. Int_ZREO shows the goods popup.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ONE) {
            var sasetoken = gson.fromJson(result, IMKITBean.MainData::class.java)
            var instance = UserInfoHelper.instance()
            instance.setSaseIM(sasetoken)
            if (KeyValue.startTxIm) {
                initTxIm()
            }

        } else if (item == Int_ZREO) {
            // The popup type is set before the dialog is built.
            GoodSizePopupwindow.setType(Int_TWO)
            var sasetoken = gson.fromJson(result, GoodsInfoNewBean.MainData::class.java)
            if (sasetoken != null) {
                // The popup opens only when no window exists yet or the existing one is closed, so
                // repeated cart taps do not stack dialogs.
                if (goodsHelper.window != null) {
                    if (!goodsHelper?.window!!.isShowing) {
                        goodsHelper?.shareDilog(activity!!, chat_layout!!, sasetoken)
                    }
                } else {
                    goodsHelper?.shareDilog(activity!!, chat_layout!!, sasetoken)
                }
            }
        }
    }

    /**
     * Failed requests are ignored, so the screen stays as it was and no error is shown.
     */
    override fun onFail(item: Int, result: String) {

    }
}
