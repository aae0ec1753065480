/*
 * Binds a course card with a tag image before the title, a round-cornered cover and a price area
 * in one of three states. is_buy is checked before price, so a bought course shows the bought
 * badge even when it is free. Only unbought courses are split into free and priced.
 */
package com.ixdavio.supplier.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.CourseBean
import com.ixdavio.supplier.utils.tool.NumberUtils
import com.xiaozhiguang.views.TagTextView

class SchoolFirstAdapter :
    BaseQuickAdapter<CourseBean.Course, MyBaseViewHolder>(R.layout.item_bao_school_one) {

    /**
     * 多课程list 适配器
     */
    override fun convert(helper: MyBaseViewHolder, item: CourseBean.Course) {
        val image = helper.getView<ImageView>(R.id.img_cover)
        val tips = helper.getView<TagTextView>(R.id.tv_course_title)
        // Two leading spaces keep the title text apart from the start tag image.
        tips.setTagImageStart(
            mContext,
            R.mipmap.ic_school_title_start,
            "  " + item.title,
            62,
            21
        )
        EasyGlide.loadRoundCornerImage(mContext, item.title_img, 4, image)
        if (item.is_buy == 1) {
            helper.setBackgroundRes(R.id.img_price_bg, R.mipmap.ic_buy_course)
            helper.setText(R.id.etv_course_tag_one, "")
            // Both price views are set in every branch, so a reused row never shows the badge and
            // the price tag together.
            helper.setGone(R.id.etv_course_tag_one, false)
            helper.setGone(R.id.img_price_bg, true)
        } else {
            // This is an exact comparison, so only a price of exactly 0.0 counts as free and 0.01
            // goes to the priced branch.
            if (item.price == 0.0) {
                helper.setBackgroundRes(R.id.img_price_bg, R.mipmap.ic_free_course)
                helper.setText(R.id.etv_course_tag_one, "")
                helper.setGone(R.id.etv_course_tag_one, false)
                helper.setGone(R.id.img_price_bg, true)
            } else {
                helper.setBackgroundRes(R.id.etv_course_tag_one, R.mipmap.ic_to_buy_course)
                helper.setText(R.id.etv_course_tag_one, NumberUtils.getDoubleTwoString(item.price))
                helper.setGone(R.id.etv_course_tag_one, true)
                helper.setGone(R.id.img_price_bg, false)
            }
        }

    }

}
