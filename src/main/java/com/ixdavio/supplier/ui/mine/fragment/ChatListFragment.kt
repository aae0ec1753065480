/*
 * Shows a conversation list from the Tencent IM UIKit, limited to non-group chats, and opens a
 * chat screen when an item is tapped. After the view exists, initData runs initList. initList
 * binds a ConversationListAdapter to the list layout and loads conversations asynchronously. It
 * then removes group conversations, requests profiles for the remaining ids, and hands the
 * provider to the adapter whether that request succeeds or fails. A long press goes through
 * startPopShow to showItemPopMenu, which relabels the pin action to match the conversation and
 * shows the actions in a popup that closes itself after a delay.
 */
package com.ixdavio.supplier.ui.mine.fragment

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.im.TxChatUIActivity
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.view.helperUtils.QiYuHelper
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.qcloud.tim.uikit.TUIKitImpl
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationProvider
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil

/**
 * mRootView, used when the popup is shown, is inherited from BaseLazyFragment rather than declared
 * here.
 */
class ChatListFragment : BaseLazyFragment() {


    companion object {
        fun newInstance(): ChatListFragment {
            val fragment = ChatListFragment()
            return fragment
        }
    }

    /**
     * These three fields hold the popup, adapter and list from the latest showItemPopMenu call;
     * each call replaces all three, so an item click dismisses whichever popup is current.
     */
    private var mConversationPopWindow: PopupWindow? = null
    private var mConversationPopAdapter: PopDialogAdapter? = null
    private var mConversationPopList: ListView? = null
    /**
     * These are the menu actions shown on long press, in the same order the popup list displays
     * them; if the list is empty, no menu appears.
     */
    private val mConversationPopActions = ArrayList<PopMenuAction>()
    var imUtil = TXIMUtil()
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_chat_list
    }


    override fun initView() {
        // This needs the fragment attached to an activity, because activity!! throws otherwise.
        qiyuHelper = QiYuHelper(activity!!)
        requireView().findViewById<LinearLayout>(R.id.ll_qiyu_im).setOnClickListener {
        }

    }

    /**
     * It is assigned in initView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var qiyuHelper: QiYuHelper


    override fun initData() {
        initList()
    }

    /**
     * This needs the fragment's view to exist, because requireView throws IllegalStateException
     * until onCreateView has returned it.
     */
    private fun initList() {
        //会话界面
        TUIKitImpl.initContext(activity)
        val adapter = ConversationListAdapter(activity)//会话列表的adapter

        if (requireView().findViewById<ConversationListLayout>(R.id.conversation_list) != null)
            requireView().findViewById<ConversationListLayout>(R.id.conversation_list).setAdapter(adapter as IConversationAdapter)


        // The request is asynchronous, and the adapter gets its data only inside the nested
        // profile callback, so the list stays empty until both requests have returned.
        ConversationManagerKit.getInstance().loadConversation(object : IUIKitCallBack {
            override fun onSuccess(data: Any) {
                //loadConversation调用成功后，会触发该回调。
                //使用onSuccess返回的data，转型为ConversationProvider，获取会话列表数据。
                val conversationProvider = data as ConversationProvider
                val groupIDList = ArrayList<String>()//将单聊会话的ID放到这个list中，群会话从列表中移除
                val iterator = conversationProvider.dataSource.iterator()
                while (iterator.hasNext()) {
                    val conversationInfo = iterator.next()
                    // Group conversations are removed through the dataSource iterator, and the id
                    // of every other conversation goes into groupIDList for the profile request.
                    if (conversationInfo.isGroup) {
                        iterator.remove()
                    } else {
                        groupIDList.add(conversationInfo.id)
                    }
                    conversationInfo.unRead
                }
                //拉取好友资料后刷新会话列表
                TIMFriendshipManager.getInstance().getUsersProfile(groupIDList, true, object : TIMValueCallBack<List<TIMUserProfile>> {
                    // Both outcomes hand over the same provider, so a failed profile fetch still
                    // shows the list; the returned profiles are not read here.
                    override fun onError(i: Int, s: String) {
                        adapter.setDataProvider(data as IConversationProvider?)
                    }

                    override fun onSuccess(timUserProfiles: List<TIMUserProfile>) {
                        adapter.setDataProvider(data as IConversationProvider?)
                    }
                })
            }

            // On this path the error is only logged, and no provider is ever set on the adapter.
            override fun onError(module: String, errCode: Int, errMsg: String) {
                LogHelper.e("loadConversation", "errCode： " + errCode + "  失败原因：" + errMsg)
            }
        })
        //加载所有历史会话列表

        //会话界面拦截事件
        requireView().findViewById<ConversationListLayout>(R.id.conversation_list).setOnItemClickListener(object : ConversationListLayout.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, messageInfo: ConversationInfo) {

                // Every tap opens a one-to-one chat that uses the conversation title as the chat
                // name; if the fragment is detached, navigation is skipped.
                val chatInfo = ChatInfo()
                chatInfo.id = messageInfo.id
                chatInfo.chatName = messageInfo.title
                chatInfo.type = TIMConversationType.C2C
                if (activity != null)
                    TxChatUIActivity.startTxChatUIActivity(activity!! as Activity, 0, chatInfo, "{}")
            }
        })
        requireView().findViewById<ConversationListLayout>(R.id.conversation_list).setOnItemLongClickListener(object : ConversationListLayout.OnItemLongClickListener {
            override fun OnItemLongClick(view: View, position: Int, messageInfo: ConversationInfo) {
                startPopShow(view, position, messageInfo)
            }

        })
    }


    fun startPopShow(view: View, position: Int, messageInfo: ConversationInfo) {
        // The menu is placed at the pressed item's left edge and vertical middle; for a row at
        // y=300 with height 120, y becomes 360, and height/2 uses integer division.
        showItemPopMenu(position, messageInfo, view.x, view.y + (view.height / 2))
    }

    override fun onClick(v: View?) {
        TODO("not implemented")
    }

    private fun showItemPopMenu(index: Int, conversationInfo: ConversationInfo, x: Float, y: Float) {
        // When there are no actions, the method returns before inflating anything.
        if (mConversationPopActions.size == 0) return
        val popView = LayoutInflater.from(activity!!).inflate(R.layout.pop_menu_layout, null)
        mConversationPopList = popView.findViewById(R.id.pop_menu_list)
        mConversationPopList?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The clicked position indexes mConversationPopActions directly, which works
                // because the adapter below is given that same list.
                val action = mConversationPopActions[position]
                action.actionClickListener?.onActionClick(index, conversationInfo)
                mConversationPopWindow?.dismiss()
            }
        }
        val it = mConversationPopActions.iterator()
        while (it.hasNext()) {
            val action = it.next()
            // Labels are changed on the shared action objects, so each call sets the pin action to
            // 取消置顶 for a pinned conversation or 置顶聊天 for an unpinned one; other actions keep their
            // names.
            if (conversationInfo.isTop) {
                if (action.actionName == "置顶聊天") {
                    action.actionName = "取消置顶"
                }
            } else {
                if (action.actionName == "取消置顶") {
                    action.actionName = "置顶聊天"
                }
            }
        }
        mConversationPopAdapter = PopDialogAdapter()
        mConversationPopList!!.adapter = mConversationPopAdapter
        mConversationPopAdapter!!.setDataSource(mConversationPopActions)
        // The delayed dismiss closes this window only, not one opened after it.
        val popWindow = PopWindowUtil.popupWindow(popView, mRootView, x.toInt(), y.toInt())
        mConversationPopWindow = popWindow
        // 弹窗10秒后自动关闭
        mRootView!!.postDelayed({ popWindow?.dismiss() }, 10000L)
    }


    override fun onInvisible() {

    }

}
