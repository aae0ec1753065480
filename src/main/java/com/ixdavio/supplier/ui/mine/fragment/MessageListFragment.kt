/*
 * Shows a paged list of messages for one message type, which newInstance stores in the fragment
 * arguments. initView builds the presenter and adapter. initData loads the current page, and
 * pull-to-refresh reloads from page one. Reaching the list end schedules the next page. getMsgList
 * sends the type and, after page one, the last seen push_id as a cursor, and onMsgResult replaces
 * or appends rows and records the new cursor. The page counter and lastId are shared across these
 * calls.
 */
package com.ixdavio.supplier.ui.mine.fragment

import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.NewMsgAdapter
import com.ixdavio.supplier.model.NewMessageBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IReturnHttpListener

import kotlinx.android.synthetic.main.fragment_message_list.view.*

import java.util.HashMap

class MessageListFragment : BaseLazyFragment(), IReturnHttpListener {

    lateinit var presenter: APINewPresenter

    lateinit var messageAdapter:NewMsgAdapter

    var page =Int_ONE

    var lastId =""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuses the already inflated root view, detaching it from its old parent first, so the
        // layout is not inflated again when the fragment view is recreated.
        if (mRootView != null) {
            (mRootView!!.parent as? ViewGroup)?.removeView(mRootView!!)
            return mRootView!!
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_message_list
    }

    override fun initView() {
        // The presenter must exist before the refresh handler and initData can run, since
        // getMsgList sends every request through it.
        presenter = APINewPresenter(this as IReturnHttpListener,activity!!)
        initList()

        view!!.swiprefresh!!.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        view!!.swiprefresh.setOnRefreshListener {
            // Refresh restarts at page one, so getMsgList omits the cursor and onMsgResult
            // replaces the list instead of appending.
            page= Int_ONE
            getData()
        }
    }

    override fun initData() {
        getData()
    }

    private fun initList(){
        view!!.message_recycler.layoutManager = LinearLayoutManager(activity)
        val type =arguments!!.getInt(TYPE_ID)
        messageAdapter = NewMsgAdapter(type)
        view!!.message_recycler.adapter= messageAdapter

        messageAdapter.setLoadMoreView(CustomLoadMoreView())
        // Load the next page after a short delay
        messageAdapter.setOnLoadMoreListener({
            // The page is incremented inside the delayed runnable, so page 1 becomes 2 about 600
            // ms after the list end is reached.
            Handler().postDelayed({
                page++
                getMsgList(page)
            }, 600L)
        }, view!!.message_recycler)
    }

    private fun getData(){
        // Clears the refresh spinner when the request is sent, not when the response arrives.
        view!!.swiprefresh.isRefreshing=false
        getMsgList(page)
    }

    internal fun getMsgList(page:Int){
        val params: MutableMap<String, String> = HashMap()
        params[STR_MSG_ITEM_ID] =arguments?.getInt(TYPE_ID).toString()
        // Only later pages send lastId, which is the push_id of the last row from the previous
        // response.
        if (page !=1){
            params[STR_LAST_ID] =lastId
        }
        presenter?.doHttp(activity!!, UrlUtil.URL_CHAT_MESSAGE_CENTER_SYSTEM_LIST, params, INT_HTTP_ZREO)
    }

    override fun onMsgResult(item: Int, result: String) {
        if (item == INT_HTTP_ZREO){
            val bean =gson.fromJson(result,NewMessageBean.MainData::class.java)
            // Page one replaces the adapter data, and later pages append rows only when the list
            // is non-null.
            if (page ==1)
                messageAdapter.setNewData(bean.data.list)
            else if (bean.data.list != null)
                messageAdapter.addData(bean.data.list)
            messageAdapter.loadMoreComplete()
            // An empty or missing list leaves lastId unchanged and marks load-more as ended.
            if (bean.data.list!=null&& bean.data.list.size>0){
                lastId =bean.data.list[bean.data.list.size-1].push_id
            }else{
                messageAdapter.loadMoreEnd()
            }
        }
    }

    override fun onFail(item: Int, result: String) {
        // A failed request resets the spinner and the load-more footer.
        view!!.swiprefresh.isRefreshing=false
        messageAdapter.loadMoreComplete()
    }

    override fun onClick(v: View?) {
    }

    override fun onInvisible() {
    }

    companion object {
        private var TYPE_ID ="type_id"

        /**
         * Stores the type id under TYPE_ID. initList reads it with a non-null assertion, so the
         * fragment must be built through this method.
         */
        fun newInstance(msg_item_id:Int): MessageListFragment{
            val fragment =MessageListFragment()
            val bundle = Bundle()
            bundle.putInt(TYPE_ID,msg_item_id)
            fragment.arguments =bundle
            return fragment
        }
    }

}
