/*
 * Binds a compact course card: a round-cornered cover with good_home_big_null_img passed as the
 * extra image argument, the title, and the price formatted by NumberUtils.getDoubleTwoString.
 */
package com.ixdavio.supplier.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.CourseBean
import com.ixdavio.supplier.utils.tool.NumberUtils

class SchoolTwoAdapter :
    BaseQuickAdapter<CourseBean.Course, MyBaseViewHolder>(R.layout.item_bao_school_two) {

    /**
     * 多课程list 适配器
     */
    override fun convert(helper: MyBaseViewHolder, item: CourseBean.Course) {
        val image = helper.getView<ImageView>(R.id.img_cover)
        EasyGlide.loadRoundCornerImage(
            mContext,
            item.title_img,
            4,
            image,
            R.mipmap.good_home_big_null_img
        )
        helper.setText(R.id.tv_course_title, item.title)
        // The price is shown for every course here, with no bought or free state as in
        // SchoolFirstAdapter.
        helper.setText(R.id.etv_course_price, NumberUtils.getDoubleTwoString(item.price))
    }

}
