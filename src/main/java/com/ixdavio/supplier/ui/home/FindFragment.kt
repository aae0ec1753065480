/*
 * Shows a paged feed for the find tab, filled by a FindPresenter, with pull-to-refresh, delayed
 * load-more and an optional horizontal group header. initData wires views and adapters, then
 * requests page one with a last argument of Int_ZREO; load-more bumps pager and requests with
 * Int_ONE. The presenter answers through onMsgRefresh, onMsgLoad or onFail, which share pager,
 * findAdapter and swipeRefreshLayout. onFail undoes the pager increment when a load-more fails, so
 * that page is requested again. The header view exists only when addHandView ran during initData,
 * and onMsgRefresh attaches or detaches it on each refresh.
 */
package com.ixdavio.supplier.ui.home

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.FindAdapter
import com.ixdavio.supplier.adapter.FindGroupAdpter
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.constans.KeyValue
import com.ixdavio.supplier.model.FindBean
import com.ixdavio.supplier.model.event.UserType
import com.ixdavio.supplier.presenter.FindPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemOtherPresenter
import com.ixdavio.supplier.ui.find.activity.GroupDetailActivity
import com.ixdavio.supplier.ui.find.activity.GroupDetailSingleActivity
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.ui.mine.activity.MessagesCenterActivity
import com.ixdavio.supplier.utils.tool.OneLoginUtil
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IRefreshFailHttpView

import java.util.HashMap

class FindFragment : BaseLazyFragment(), IRefreshFailHttpView, ConstantStringValue {
    /**
     * Left empty; the fragment has no pending work to stop when it becomes hidden.
     */
    override fun onInvisible() {

    }

    var tv_nodata_name: TextView?=null
    var linearLayout: LinearLayout? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * Session value read from preferences in initData; onMsgRefresh shows the group header only
     * when it is non-empty.
     */
    var token = ""
    lateinit var tv_message: TextView
    var recyclerView: RecyclerView? = null
    var recyclerViewGoup: RecyclerView? = null
    var findAdapter: FindAdapter? = null
    var groupAdapter: FindGroupAdpter? = null
    /**
     * Stays null unless ConstansTypeValue.isStoreAndPush() held when initData ran.
     */
    var headView: View? = null

    /**
     * Page number of the last request. It restarts at Int_ONE on refresh and grows by one for each
     * load-more.
     */
    var pager = Int_ONE
    var presenter: HttpItemOtherPresenter?=null
    private val loadMoreHandler = Handler()
    /**
     * Runs 600 ms after the adapter asks for more. If the fragment is no longer attached, it
     * returns before touching pager, so no page number is lost.
     */
    private val loadMoreRunnable = Runnable {
        val act = activity ?: return@Runnable
        pager++
        presenter!!.doHttp(act,null,pager,Int_ONE)
    }

    /**
     * Handles both refresh and load-more failures by stopping the spinner and the progress dialog.
     */
    override fun onFail(result: String) {
        swipeRefreshLayout!!.isRefreshing = false
        setDissProgress()
        if (findAdapter != null && findAdapter!!.isLoading) {
            // Undoes the increment made by loadMoreRunnable, so the retry asks for the same page.
            // For example, pager 2 becomes 3, the request fails, pager returns to 2, and the next
            // attempt asks for 3 again.
            pager--
            findAdapter!!.loadMoreFail()
        }

    }
    override fun onMsgRefresh(result: String) {
            setDissProgress()
            swipeRefreshLayout!!.isRefreshing = false
            // A refresh reply replaces the list. A reply with no data object shows the empty-state
            // layout in place of the list.
            val data = gson.fromJson<FindBean.MainData>(result, FindBean.MainData::class.java)
            data.let {
                if (it.data == null) {
                    linearLayout!!.visibility = View.VISIBLE
                } else {
                    linearLayout!!.visibility = View.GONE
                    findAdapter!!.setNewData(it.data.info)
                    adaterLoad(it.data.info.size)
                    // The header stays only when the reply has a group, the user has a token and
                    // the group has a recommend list. Every other case removes any attached
                    // header, so a stale header never outlives a refresh.
                    if (data.data.group != null && (token.isNotEmpty())) {
                        if (data.data.group.recommend == null) {
                            if (findAdapter!!.headerLayoutCount != Int_ZREO) {
                                findAdapter!!.removeHeaderView(headView);
                            }
                        } else {
                            // The header is added once; the recommend list is passed to
                            // groupAdapter on every refresh.
                            if (findAdapter!!.headerLayoutCount == Int_ZREO) {
                                findAdapter!!.addHeaderView(headView);
                            }
                            groupAdapter!!.getItemTatal(data.data.group.recommend.size)
                            groupAdapter!!.setNewData(data.data.group.recommend)
                        }
                    } else {
                        if (findAdapter!!.headerLayoutCount != Int_ZREO) {
                            findAdapter!!.removeHeaderView(headView);
                        }
                    }
                }
            }
        }
        /**
         * A load-more reply with no data object ends paging. Otherwise the rows are appended after
         * the existing ones.
         */
        override fun onMsgLoad(result: String)  {
            val data = gson.fromJson<FindBean.MainData>(result, FindBean.MainData::class.java)
            data.let {
                if (it.data == null) {
                    findAdapter!!.loadMoreEnd()
                    return
                }
                findAdapter!!.addData(it.data.info)
                adaterLoad(it.data.info.size)
            }
        }
    /**
     * Treats a page shorter than Int_TEN items as the last one, so the adapter stops requesting
     * more. A full page leaves load-more enabled.
     */
    fun adaterLoad(itemsize: Int) {
        if (itemsize < Int_TEN) {
            findAdapter!!.loadMoreEnd()
        } else {
            findAdapter!!.loadMoreComplete()
        }
    }
    override fun onClick(view: View) {
        if(view.id== R.id.tv_message){
            // Without a stored user token, the tap starts the login flow instead of opening the
            // message center.
            if (strUtils.isEmpty(BaseApplication.USERTOKEN)) {
                OneLoginUtil(activity!!).start(activity!!.applicationContext,UserType.LOGIN, HashMap())
            } else {
                MessagesCenterActivity.startMessagesCenterActivity(activity as Context)
            }
        }
    }
    override fun initView() {
        // The test entry is shown only in debug mode.
        view!!.findViewById<TextView>(R.id.tv_test).setOnClickListener(this);

        if (KeyValue.isDebugMode) {
            view!!.findViewById<TextView>(R.id.tv_test).visibility = View.VISIBLE

        } else {
            view!!.findViewById<TextView>(R.id.tv_test).visibility = View.GONE
        }
    }
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_find
    }
    override fun initData() {
        setShowProgress()
        // Steps run in order: views and adapters are set up before the first doHttp, because its
        // callbacks use findAdapter, swipeRefreshLayout and linearLayout.
        tv_message = mRootView!!.findViewById<View>(R.id.tv_message) as TextView
        tv_message.setOnClickListener(this)
        token = mPreferenceDelegates.preference(activity!!, STR_SID, "").toString()
        findAdapter = FindAdapter(activity!!)
        findAdapter!!.setLoadMoreView(CustomLoadMoreView())
        tv_nodata_name=mRootView!!.findViewById(R.id.tv_nodata_name)
        tv_nodata_name!!.setText("暂时没有发现内容")
        swipeRefreshLayout = mRootView!!.findViewById(R.id.find_swipeRefreshLayout)
        swipeRefreshLayout!!.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        recyclerView =mRootView!!.findViewById(R.id.find_tuijianRecyclerviewId)
       // Called before the adapter is attached, but the width reaches it only after the first
       // layout pass.
       setImageWith()
        linearLayout = mRootView!!.findViewById(R.id.find_no_linearId)
        presenter= FindPresenter(this, activity!!)
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        recyclerView!!.adapter = findAdapter
        findAdapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                    loadMoreHandler.postDelayed(loadMoreRunnable, 600)

            }
        }, recyclerView)
        findAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    // Rows without a goods object ignore taps. Other rows open the goods detail
                    // screen with that goods id.
                    val info = findAdapter!!.getItem(position) as FindBean.Info
                    info?.let {
                        if (it.goods == null) {
                            return
                        }
                        val intent = Intent(activity, GoodsDetailInfoActivity::class.java)
                        intent.putExtra(STR_GOODS_ID, info.goods.goods_id)
                        startActivity(intent)
                    }
            }
        })

        swipeRefreshLayout!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                    // Cancels any load-more still waiting in its 600 ms delay, so an old page
                    // cannot be appended after the list is reset to page one.
                    loadMoreHandler.removeCallbacks(loadMoreRunnable)
                    pager = Int_ONE;
                presenter!!.doHttp(activity!!,null,pager,Int_ZREO)
            }
        })
        presenter!!.doHttp(activity!!,null,pager,Int_ZREO)
        // The header and its adapter are built once here. onMsgRefresh only adds or removes the
        // same headView.
        if (ConstansTypeValue.isStoreAndPush()) {
            addHandView()
        }
    }
    fun addHandView() {
        // Inflated with no parent because findAdapter owns it as a header view.
        headView = activity!!.layoutInflater.inflate(R.layout.fragment_find_group_top, null)
        recyclerViewGoup = headView!!.findViewById(R.id.recyclerview_group)
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerViewGoup!!.layoutManager = manager
        groupAdapter = FindGroupAdpter()

        recyclerViewGoup!!.adapter = groupAdapter
        groupAdapter!!.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                // is_join is compared as the string form of Int_ONE. Joined groups open
                // GroupDetailActivity and all others open GroupDetailSingleActivity; both receive
                // the group id.
                if (groupAdapter!!.getItem(i)!!.is_join ==  Int_ONE.toString()) {
                    val intent = Intent(activity, GroupDetailActivity::class.java)
                    intent.putExtra(STR_GROUP_ID, groupAdapter!!.getItem(i)!!.id)
                    startActivity(intent)
                } else {
                    val intent = Intent(activity, GroupDetailSingleActivity::class.java)
                    intent.putExtra(STR_GROUP_ID, groupAdapter!!.getItem(i)!!.id)
                    startActivity(intent)
                }
            }
        })
    }

    fun setImageWith() {
        // The RecyclerView's width is zero until it is laid out, so the listener waits for the
        // first global layout and then removes itself. The width is therefore passed to
        // findAdapter only once.
        recyclerView!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                recyclerView!!.viewTreeObserver.removeGlobalOnLayoutListener(this)
                findAdapter!!.setWith(recyclerView!!.width)
            }
        })
    }

}
