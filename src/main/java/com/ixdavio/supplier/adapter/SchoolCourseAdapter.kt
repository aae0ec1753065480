/*
 * Binds one course group row: its name, its lesson count shown as 共 count 节, and its logo loaded
 * by EasyGlide into img_course.
 */
package com.ixdavio.supplier.adapter

import android.widget.ImageView

import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.SchoolBean

class SchoolCourseAdapter :
    BaseQuickAdapter<SchoolBean.Group, MyBaseViewHolder>(R.layout.item_school_course) {

    /**
     * 多课程list 适配器
     */
    override fun convert(helper: MyBaseViewHolder, item: SchoolBean.Group) {
        val image = helper.getView<ImageView>(R.id.img_course)
        helper.setText(R.id.tv_course, item.name)
        // The count is concatenated as is, so a count of 12 reads 共12节.
        helper.setText(R.id.tv_course_desc, "共" + item.count + "节")

        val options = RequestOptions().placeholder(R.color.white)
            .error(R.color.white)
        EasyGlide.loadImage(mContext, item.logo, image)
    }

}
