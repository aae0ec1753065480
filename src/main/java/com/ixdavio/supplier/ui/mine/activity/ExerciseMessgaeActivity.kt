/*
 * Shows a paged list of messages, loaded through ExerciseMessgaePresenter and shown by
 * ExerciseMsgAdapter, with pull-to-refresh and load-more. senHttp builds the request map from the
 * launching intent and the shared pager counter, and passes a mode flag: Int_ZREO for a first
 * page, Int_ONE for a later page. The presenter hands that flag back to onMsgResult, which either
 * replaces the list and switches the empty view, or appends rows and decides whether more pages
 * may load. Refresh resets pager before requesting, and load-more increments it first, so pager
 * always names the page being requested.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.ExerciseMsgAdapter
import com.ixdavio.supplier.model.ExerciseMessageBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.ExerciseMessgaePresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IReturnItemView
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_exercise_message.*
import org.greenrobot.eventbus.EventBus

class ExerciseMessgaeActivity : BaseActivity(), IReturnItemView {

    var adapter: ExerciseMsgAdapter? = null
    var presenter: HttpItemPresenter? = null
    var pushtype: String = ""
    /**
     * Page number sent as PAGE; it starts at Int_ONE, is reset by refresh and is advanced by
     * load-more before each request.
     */
    var pager: Int = Int_ONE

    override fun onMsgResult(item: Int, result: String) {
        val gson = gson!!
        // The same bean type parses both first and later pages; item is the mode flag that senHttp
        // passed through doHttp.
        val data = gson.fromJson(result, ExerciseMessageBean.MainData::class.java)
        if (item == Int_ZREO) {//第一页
            swiprefresh.isRefreshing = false
            // A null list and an empty list both show the blank view and hide the list, and the
            // adapter keeps whatever data it held before.
            if (data.data == null) {
                ordersFragment_blackId.visibility = View.VISIBLE
                exercise_recyclerviewId.visibility = View.GONE
            } else {
                if (data.data.size > Int_ZREO) {
                    adapter!!.setNewData(data.data)
                    ordersFragment_blackId.visibility = View.GONE
                    exercise_recyclerviewId.visibility = View.VISIBLE
                } else {
                    ordersFragment_blackId.visibility = View.VISIBLE
                    exercise_recyclerviewId.visibility = View.GONE
                }
            }
        } else if (item == Int_ONE) {
            // On a later page a null list stops further loading; a non-null list, even an empty
            // one, is appended and then judged by its size.
            if (data.data == null) {
                adapter!!.loadMoreEnd()
            } else {
                adapter!!.addData(data.data)
                loadAdapter(data.data.size)
            }

        }
    }

    fun loadAdapter(item: Int) {
        // A full page of Int_TEN items keeps load-more active; any other count, for example 7 or
        // 0, is treated as the last page.
        if (item == Int_TEN) {
            adapter!!.loadMoreComplete()
        } else {
            //设置加载更多已完成禁用上拉加载
            adapter!!.loadMoreEnd()
        }
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_exercise_message
    }

    override fun initView() {
        EventBus.getDefault().post(UserEnum.UserChange)
        titleBar_titleId.text = "消息"//填写默认标题
        presenter = ExerciseMessgaePresenter(this, this)
        adapter = ExerciseMsgAdapter()//初始化配置器
        adapter!!.setLoadMoreView(CustomLoadMoreView())  //自定义加载更多
        exercise_recyclerviewId.layoutManager = LinearLayoutManager(this)
        exercise_recyclerviewId.adapter = adapter
        adapter!!.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this, MessageDetailActivity::class.java)
            // The clicked row's Data object goes to MessageDetailActivity under INFO, so Data must
            // be storable as an intent extra.
            intent.putExtra(INFO, adapter!!.data[position] as ExerciseMessageBean.Data)
            startActivity(intent)
        }
        //下拉刷新
        swiprefresh.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        swiprefresh.setOnRefreshListener {
            pager = Int_ONE
            senHttp(Int_ZREO)//从首页重新请求
        }
        senHttp(Int_ZREO)//首次请求
        adapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            pager++
            senHttp(Int_ONE)//加载下一页
        }, exercise_recyclerviewId);
    }

    fun senHttp(item: Int) {
        var map: HashMap<String, String> = HashMap()
        map.put(STR_ACT, STR_NEWS_INFO)
        // The extras are read on every request, so each refresh and each next page repeats the
        // title and push type choice.
        if (intent.getBooleanExtra(STR_STORE_MINE, false)) {
            pushtype = setType(intent.getIntExtra(STR_FLAG, Int_ZREO))
            map.put(STR_APP_TYPE, "1")
            map.put(STR_PUSH_TYPE, pushtype)
            map.put(PAGE, pager.toString())

            presenter!!.doHttp(this, map, item)
        }else{
            // Without STR_STORE_MINE the request carries no app type and always asks for push type
            // "0".
            titleBar_titleId.text = "消息"//填写默认标题
            map.put(STR_PUSH_TYPE, "0")
            map.put(PAGE, pager.toString())
            presenter!!.doHttp(this, map, item)
        }
    }

    fun setType(flag: Int): String {
        //按入口设置标题并返回推送类型：0：公告/店铺 1：订单消息 3：培训消息 4：抱抱助手
        var pushtype = "0"
        // Flags 1 and Int_FIVE and any unknown flag keep push type "0"; for example flag 2 returns
        // "3", flag 3 returns "4" and flag 4 returns "1". An unknown flag also leaves the title as
        // it was.
        if (flag == 1) {
            titleBar_titleId.text = "特抱抱公告"//填写默认标题
        } else if (flag == 2) {
            titleBar_titleId.text = "培训消息"//填写默认标题
            pushtype = "3"
        } else if (flag == 3) {
            titleBar_titleId.text = "抱抱助手"//填写默认标题
            pushtype = "4"
        } else if (flag == 4) {
            titleBar_titleId.text = "订单消息"//填写默认标题
            pushtype = "1"
        } else if (flag == Int_FIVE) {
            titleBar_titleId.text = "店铺消息"
        }
        return pushtype
    }

    override fun onClick(v: View?) {
        // Only the back button is handled, and v must not be null.
        when (v!!.id) {
            R.id.titleBar_backId -> finish()
        }
    }
}
