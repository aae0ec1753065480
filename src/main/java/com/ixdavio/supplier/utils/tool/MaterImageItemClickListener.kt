/*
 * Opens the image browser when a picture in the multi-image view is tapped. It passes the
 * constructor's image list and the tapped position. It also passes one bounds rectangle per image,
 * used by the browser.
 */
package com.ixdavio.supplier.utils.tool

import android.graphics.Rect
import android.view.View
import android.widget.ImageView

import com.ixdavio.supplier.model.Material
import com.ixdavio.supplier.utils.view.MultiImageView
import com.ixdavio.supplier.utils.view.pictureview.JBrowseImgActivity
import com.ixdavio.supplier.utils.view.pictureview.JMatrixUtil

import java.util.ArrayList

internal class MaterImageItemClickListener( //点击图片后的浏览图片

    private val item: ArrayList<String>,
    private val material: Material,
    private val goodsInfoUtil: GoodsInfoUtil
) : MultiImageView.OnItemClickListener {
    override fun onItemClick(view: View?, position: Int, list: List<String>?) {

        val imgList = item
        val rects = java.util.ArrayList<Rect>()
        // Every rectangle is the tapped view's drawable bounds, repeated once per image; a view
        // that is not an ImageView throws here.
        for (i in imgList.indices) {
            rects.add(
                JMatrixUtil.getDrawableBoundsInView(
                    view as ImageView
                )
            )
        }
        JBrowseImgActivity.start(
            goodsInfoUtil.activity,
            imgList,
            position,
            rects
        )
    }

}
