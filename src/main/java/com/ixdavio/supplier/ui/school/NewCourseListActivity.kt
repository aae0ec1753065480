/*
 * Shows a paged list of courses for the category id passed in the launch intent, and opens a
 * tapped course as a web page. initView picks the list adapter from the sort extra and wires the
 * list, load-more and pull-to-refresh to getList. getList sends the current lastId cursor to the
 * presenter. Results come back through onMsgResult, which replaces or appends rows depending on
 * whether the cursor is still "0", then moves the cursor forward.
 */
package com.ixdavio.supplier.ui.school

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.MyBaseViewHolder
import com.ixdavio.supplier.adapter.SchoolFirstAdapter
import com.ixdavio.supplier.adapter.SchoolTwoAdapter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CourseBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.supplier.activity.NoTitleHtmlActivity
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IReturnHttpListener
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_new_course_list.*

class NewCourseListActivity: BaseActivity(), IReturnHttpListener{
    lateinit var presenter: APINewPresenter
    lateinit var mAdapter: BaseQuickAdapter<CourseBean.Course, MyBaseViewHolder>
    var type = -1
    var sort = -1
    // Page cursor: "0" means the first page. After each non-empty page it takes the lastId of that
    // page's final course.
    var lastId = "0"
    companion object :ConstantStringValue{
        /**
         * Packs the title, category id and sort into the extras that initView reads back under the
         * same keys.
         */
        fun start(context: Activity,title:String , id: Int,sort: Int) {
            val bundle = Bundle()
            bundle.putInt(STR_ID,id)
            bundle.putString(STR_TITLE,title)
            bundle.putInt(STR_SORT,sort)
            val it = Intent(context, NewCourseListActivity::class.java)
            it.putExtras(bundle)
            context.startActivity(it)
        }
    }
    override fun initView() {

        type = intent.extras.getInt(STR_ID)
        sort = intent.extras.getInt(STR_SORT)
        // Bundle.getInt returns 0 for a missing key, so only an explicit sort of -1 closes the
        // screen here. A missing sort falls through to the else branch below.
        if(sort == -1)
        {
            finish()
            return
        }

        // Sort 1 uses SchoolFirstAdapter, and every other value uses SchoolTwoAdapter.
        mAdapter = when(sort){
            1 -> {
                SchoolFirstAdapter()
            }
            2 ->{
                SchoolTwoAdapter()
            }
            else ->{
                SchoolTwoAdapter()
            }
        }
        presenter = APINewPresenter(this, this)
        titleBar_titleId.text = intent.extras.getString(STR_TITLE)
        tv_back.text = "返回"
        view_line.visibility = View.GONE
        refresh.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        list_course.layoutManager = LinearLayoutManager(this)
        list_course.adapter = mAdapter
        list_course.addItemDecoration(VerticalDividerItemDecoration.Builder(this).color(Color.TRANSPARENT).sizeResId(R.dimen.dp_5).marginResId(R.dimen.dp_0, R.dimen.dp_0).showLastDivider().build())
        mAdapter.setLoadMoreView(CustomLoadMoreView())
        mAdapter.setOnItemClickListener { adapter, _, i ->
            val course = adapter.data[i] as CourseBean.Course
            NoTitleHtmlActivity.startTitle(this@NewCourseListActivity, course.url, course.title)
        }
        getList(lastId)
        // The lambda reads the lastId field each time it runs, so every load-more continues from
        // the cursor left by the last successful page.
        mAdapter.setOnLoadMoreListener({ getList(lastId) }, list_course)
        refresh.setOnRefreshListener {
          // Resetting the cursor makes onMsgResult replace the list with setNewData instead of
          // appending to it.
          lastId = "0"
            refresh.isRefreshing = false
          getList(lastId)
      }
    }

    // The lastId parameter shadows the field. The category id goes out under STR_BELONG.
    private fun getList(lastId:String) {
        val map = hashMapOf<String, String>()
        map[STR_LASTID] = lastId
        map[STR_BELONG] = type.toString()
        // The reply arrives in onMsgResult or onFail, tagged with INT_HTTP_ZREO.
        presenter.doHttp(this, UrlUtil.URL_LV_SCHOOL_ARTICLE, map, INT_HTTP_ZREO)
    }

    override fun getMContentLayoutResoureId(): Int = R.layout.activity_new_course_list


    override fun onMsgResult(item: Int, result: String) {
        if (item == INT_HTTP_ZREO) {
            val data = gson.fromJson(result, CourseBean.MainData::class.java)
            // A missing list or an empty later page ends load-more, so the adapter stops requesting further pages.
            if (data?.data != null) {
                mAdapter.loadMoreComplete()
                if (data.data.size > Int_ZREO) {
                    // For example, a first page of 10 courses replaces the list and moves the
                    // cursor to the 10th course's lastId. The next page then goes through addData.
                    if (lastId == "0") {
                        mAdapter.setNewData(data.data)
                    } else {
                        mAdapter.addData(data.data)
                    }
                    lastId = data.data[data.data.size-Int_ONE].lastId
                } else if (lastId == "0") {
                    mAdapter.setEnableLoadMore(true)
                    mAdapter.setNewData(arrayListOf())
                } else  mAdapter.loadMoreEnd()
            } else  mAdapter.loadMoreEnd()
        }
    }

    override fun onFail(item: Int, result: String) {
        // Marks the load-more footer as failed, leaving the cursor unchanged.
        if (item == INT_HTTP_ZREO) mAdapter.loadMoreFail()
    }

    override fun onClick(v: View) {
        when (v.id) {
          R.id.tv_back -> finish()
        }
    }
}
