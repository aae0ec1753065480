/*
 * Shows one category of live streams as a two-column staggered grid and pages through it with an
 * id cursor. initView builds the list, adapter and presenter, then asks for the first page.
 * getCateGoryList picks an endpoint from the type and sends request INT_HTTP_ONE, whose reply
 * comes back through onMsgResult or onFail. onMsgResult fills or extends the adapter and moves
 * lastId to the last row's cursor, which the load-more listener and refresh reuse. Item taps check
 * login first, then open a notice, live or replay screen according to the item's live state.
 */
package com.ixdavio.supplier.ui.live

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LiveCategoryListAdateper
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.FeaturedListBean
import com.ixdavio.supplier.model.event.UserType
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.liveplay.activity.LookNoticeActivity
import com.ixdavio.supplier.ui.liveplay.activity.PlayerNewActivity
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.OneLoginUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.decoration.StaggeredSpaceDecoration
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.utils.view.viewutil.doubleClick.NoQuikClick
import com.ixdavio.supplier.view.IReturnHttpListener

import java.util.ArrayList
import java.util.HashMap

import net.lucode.hackware.magicindicator.buildins.UIUtil

class LiveCategoryListFragment : BaseLazyFragment(), IReturnHttpListener {

    lateinit var list_category_live: RecyclerView
    lateinit var mAdapter: LiveCategoryListAdateper
    lateinit var mPresenter: APINewPresenter
    lateinit var layoutManager: StaggeredGridLayoutManager
    /**
     * Paging cursor. The value "0" means the first page, so onMsgResult replaces the list rather
     * than appending to it.
     */
    var lastId = "0"
    /**
     * Category id read from the arguments in initView. The values -1 and 0 choose special
     * endpoints in getCateGoryList, and 0 also changes which field supplies the next cursor.
     */
    var type = -2
    /**
     * Holds the stream id of the last tapped item.
     */
    var streamId = ""

    companion object : ConstantStringValue {
        /**
         * Stores the category type under STR_TYPE, which initView, load-more and refresh read back
         * from the arguments.
         */
        fun instance(type: Int): LiveCategoryListFragment {
            val fragment = LiveCategoryListFragment()
            val bundle = Bundle()
            bundle.putInt(STR_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_category_live_list
    }

    override fun onClick(v: View?) {
    }

    override fun initView() {
        // Without a root view the list cannot be built, so the host activity is closed instead.
        if (mRootView == null) {
            activity!!.finish()
            return
        }
        list_category_live = mRootView!!.findViewById(R.id.list_category_live)
        if (list_category_live == null)
            return
        type = arguments!!.getInt(STR_TYPE)
        mAdapter = LiveCategoryListAdateper(this.activity!!, type)
        mPresenter = APINewPresenter(this, activity!!)

        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // GAP_HANDLING_NONE keeps the grid from moving items between columns to fill gaps while
        // scrolling.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE

        list_category_live.layoutManager = layoutManager
        (list_category_live.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false);
        // The spacing values are converted from dp to pixels for the current screen density.
        list_category_live.addItemDecoration(StaggeredSpaceDecoration(UIUtil.dip2px(context, 7.0), UIUtil.dip2px(context, 7.0), UIUtil.dip2px(context, 13.0), UIUtil.dip2px(context, 13.0), 0, 0))

        // The first request goes out with lastId "0" before the adapter is attached. Its reply
        // arrives later through onMsgResult.
        getCateGoryList(type, lastId)
        list_category_live.adapter = mAdapter
        list_category_live.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Image loading resumes only when scrolling stops and is paused while dragging or
                // flinging, so Glide does not fetch covers for rows that are passing by.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {  //当前为停止滑动
                    var lastVisibleItem: Int
                    val positions = layoutManager.findFirstCompletelyVisibleItemPositions(null)
                    if (positions != null)
                        lastVisibleItem = positions[0]
                    Glide.with(activity!!).resumeRequests()//重新加载图片
                } else {
                    Glide.with(activity!!).pauseRequests()
                }
            }
        })

        mAdapter.setLoadMoreView(CustomLoadMoreView())
        // Each load-more asks for the next page using the cursor left by the previous reply.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            getCateGoryList(arguments!!.getInt(STR_TYPE), lastId)
        }, list_category_live)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (NoQuikClick.isQuikClick())
                return@setOnItemClickListener
            // A user who is not logged in, or who has no token, is sent to login instead of
            // opening the stream.
            if (!(UserInfoHelper.instance().isLogin())) {
                OneLoginUtil(activity!! as Activity).start(BaseApplication.context, UserType.LOGIN, HashMap())
            } else if (strUtils.isEmpty(BaseApplication.USERTOKEN)) {
                OneLoginUtil(activity!! as Activity).start(activity!!.applicationContext, UserType.LOGIN, HashMap())
            } else {
                val item = adapter.getItem(position) as FeaturedListBean.Data
                streamId = item.streamId.toString()
                // The state is derived from the start time and the stopped flag. A state that
                // matches none of the three constants opens nothing.
                val state = StringUtils.getLiveState(item.start_time, item.is_stopped)
                if (state == ConstansTypeValue.TBB_PLAY_NOTICE)
                    LookNoticeActivity.start(activity!!, streamId)
                else if (state == ConstansTypeValue.TBB_PLAY_LIVE)
                    PlayerNewActivity.startList(activity!!, streamId, item.cover, item.userId.toString(), item.userPortrait)
                else if (state == ConstansTypeValue.TBB_PLAY_VIDEO)
                    PlayerNewActivity.start(activity!!, streamId, item.cover)
            }
        }
    }

    override fun initData() {
    }

    override fun onInvisible() {
    }

    private fun getCateGoryList(type: Int, lastId: String) {
        val map = HashMap<String, String>()
        map[STR_CATEGORY_ID] = type.toString()
        map[STR_LASTID] = lastId
        // Type -1 requests the attention list, 0 the rooms list, and any other value the category
        // list. The map carries the category id and the cursor in every case.
        if (type == -1)
            mPresenter.doHttp(activity!!, UrlUtil.URL_LV_LIVE_ATTENTION_LIST, map, INT_HTTP_ONE)
        else if (type == 0) {
            mPresenter.doHttp(activity!!, UrlUtil.URL_LV_LIVE_ROOMSLIST, map, INT_HTTP_ONE)
        } else
            mPresenter.doHttp(activity!!, UrlUtil.URL_LV_LIVE_CATEGORY_LIST, map, INT_HTTP_ONE)
    }

    fun refresh() {
        // Resetting the cursor makes the next reply replace the adapter's data instead of
        // appending to it.
        lastId = "0"
        getCateGoryList(arguments!!.getInt(STR_TYPE), lastId)
    }

    override fun onMsgResult(item: Int, result: String) {
        // The progress indicator is dismissed first, so it closes whatever the reply contains.
        setDissProgress()
        if (item == INT_HTTP_ONE) {
            val dataBean = gson.fromJson(result, FeaturedListBean.MainData::class.java)
            if (dataBean.code == LIVE_OK_CODE) {
                mAdapter.loadMoreComplete()
                if (dataBean.data.size > Int_ZREO) {
                    if (lastId.equals("0"))
                        mAdapter.setNewData(dataBean.data)
                    else
                        mAdapter.addData(dataBean.data)
                    // For type 0 the next cursor is the last row's id; for other types it is the
                    // last row's lastId. For example, under type 0 a page ending with a row whose
                    // id is "57" makes the next request send lastId "57".
                    if (type == 0)
                        lastId = dataBean.data[dataBean.data.size - Int_ONE].id
                    else
                        lastId = dataBean.data[dataBean.data.size - Int_ONE].lastId
                } else {
                    // An empty first page clears the list. An empty later page marks the end of
                    // loading.
                    if (lastId.equals("0")) {
                        mAdapter.setEnableLoadMore(true)
                        mAdapter.setNewData(ArrayList<FeaturedListBean.Data>())
                    } else {
                        LogHelper.w("TAG loadMoreEnd 结束" + lastId)
                        mAdapter.loadMoreEnd()
                    }
                }
            } else {
                // A reply with any other code also ends loading more.
                mAdapter.loadMoreEnd()
            }

        }
    }

    override fun onFail(item: Int, result: String) {
        setDissProgress()
        if (item == INT_HTTP_ONE)
            // A failed page shows the adapter's load-more failure state and leaves lastId
            // unchanged, so the next load-more request asks for the same page.
            mAdapter.loadMoreFail()
    }

}
