/*
 * Binds course rows for a quick-adapter list inflated from item_course_list, where each convert
 * call sets the row's course title from the item's title field.
 */
package com.ixdavio.supplier.adapter

import android.widget.ImageView

import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.CourseBean

class CourseListAdapter : BaseQuickAdapter<CourseBean.Course, MyBaseViewHolder>(R.layout.item_course_list) {
    override fun convert(helper: MyBaseViewHolder, item: CourseBean.Course) {
        var img_course = helper.getView(R.id.img_course) as ImageView
        helper.setText(R.id.tv_course, item.title)//课程
        var options = RequestOptions().placeholder(R.color.white).error(R.color.white)
    }
}
