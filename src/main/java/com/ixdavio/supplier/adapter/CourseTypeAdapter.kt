/*
 * Binds each school group to a row that shows the group's name and a nested vertical list of no
 * more than its first two articles. Tapping an article opens its url and title in
 * NoTitleHtmlActivity. The row at layout position 0 uses SchoolFirstAdapter and every other row
 * uses SchoolTwoAdapter.
 */
package com.ixdavio.supplier.adapter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.SchoolHomeBean
import com.ixdavio.supplier.ui.supplier.activity.NoTitleHtmlActivity

class CourseTypeAdapter(var context: Context) : BaseQuickAdapter<SchoolHomeBean.SchoolGroup, MyBaseViewHolder>
(R.layout.item_school_type),ConstantStringValue,ConstantIntValue {
    override fun convert(helper: MyBaseViewHolder, item: SchoolHomeBean.SchoolGroup) {
        helper.setText(R.id.tv_type_title,item.name)
        var recyclerCourse=helper.getView<RecyclerView>(R.id.recycler_course_type)
        recyclerCourse.layoutManager=LinearLayoutManager(context)

        // Clicks on the load-more view go to the outer adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_load_more)

        // The choice follows the row's current layout position, so a group moved away from
        // position 0 gets SchoolTwoAdapter on its next bind.
        if(helper.layoutPosition==0){
            // Each bind creates a new inner adapter and listener, replacing whatever the recycled
            // row held.
            val adapter=SchoolFirstAdapter()
            recyclerCourse.layoutManager=LinearLayoutManager(context)
            recyclerCourse.adapter=adapter
            adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
                override fun onItemClick(baseAdapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                    // The position indexes the inner adapter's data, so it picks the article
                    // within this group.
                    NoTitleHtmlActivity.startTitle(context,adapter.data[position].url,adapter.data[position].title)
                }
            })
            // Each group shows at most two articles
            if(item.article.size>2){
                // With 5 articles, subList(0,2) shows indices 0 and 1; it is a view backed by
                // item.article.
                adapter.setNewData(item.article.subList(0,2))
            }else{
                adapter.setNewData(item.article)
            }
        }else{
            val adapter=SchoolTwoAdapter()
            recyclerCourse.layoutManager=LinearLayoutManager(context)
            recyclerCourse.adapter=adapter
            adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
                override fun onItemClick(baseAdapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                    NoTitleHtmlActivity.startTitle(context,adapter.data[position].url,adapter.data[position].title)
                }
            })
            // Same two-article cap as the first branch.
            if(item.article.size>2){
                adapter.setNewData(item.article.subList(0,2))
            }else{
                adapter.setNewData(item.article)
            }
        }

    }
}
