/*
 * Shows the courses of one group and opens each course's link in NoTitleHtmlActivity. start packs
 * the group title and id into a Bundle under STR_TITLE and STR_ID. initView reads both back, shows
 * the title and sends the id as the "id" parameter in a request tagged INT_HTTP_ZREO. onMsgResult
 * parses the reply and replaces the adapter data, and a row tap passes that course's url on under
 * STR_LINK.
 */
package com.ixdavio.supplier.ui.school

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.CourseListAdapter
import com.ixdavio.supplier.model.CourseBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.supplier.activity.NoTitleHtmlActivity
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnHttpListener
import kotlinx.android.synthetic.main.activity_course_list.*

class CourseListActivity:BaseActivity(),IReturnHttpListener {
    companion object{
        /**
         * start writes these keys and initView reads them, so both must see the same values.
         */
        var STR_TITLE="str_title"
        var STR_ID="str_id"
        fun start(context: Activity,title:String,id:Int){
            val bundle=Bundle()
            bundle.putInt(STR_ID,id)
            bundle.putString(STR_TITLE,title)
            val intent=Intent(context,CourseListActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    lateinit var adapter:CourseListAdapter
    lateinit var presenter:APINewPresenter


    override fun initView() {
        adapter= CourseListAdapter()
        presenter= APINewPresenter(this,this)
        // Expects the extras that start put in, and reads them without a null check.
        titleBar_titleId.text=intent.extras.getString(Companion.STR_TITLE)
        val params=HashMap<String,String>()
        // The id goes out as text, so 7 is sent as "7".
        params.put("id",intent.extras.getInt(Companion.STR_ID).toString())
        presenter.doHttp(this, UrlUtil.URL_TBB_SCHOOL_GROUP_ACTICLE,params, INT_HTTP_ZREO)
        list_course.layoutManager=LinearLayoutManager(this)
        list_course.adapter=adapter
        //设置点击词条
        adapter.setOnItemClickListener { adapter, view, position ->
            val intent=Intent(this,NoTitleHtmlActivity::class.java)
            // The cast assumes every item is a Course, as onMsgResult supplies.
            val course=adapter.data[position] as CourseBean.Course
            intent.putExtra(STR_LINK,course.url)
            startActivity(intent)
        }
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.tv_back->{
                finish()
            }
        }
    }

    override fun getMContentLayoutResoureId(): Int = R.layout.activity_course_list

    // Failures are ignored, so the list keeps its previous content.
    override fun onFail(item: Int, result: String) {

    }

    override fun onMsgResult(item: Int, result: String) {
        if(item== INT_HTTP_ZREO){
            var mainData= gson.fromJson(result, CourseBean.MainData::class.java)
            // A null parse result leaves the adapter unchanged.
            if(mainData!=null)
                adapter.setNewData(mainData.data)
        }
    }
}
