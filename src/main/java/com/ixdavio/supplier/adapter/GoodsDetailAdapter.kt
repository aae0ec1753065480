/*
 * Shows goods description images stretched to the screen width, each with a height scaled from its
 * own width and height so its aspect ratio is kept.
 */
package com.ixdavio.supplier.adapter

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.model.GoodsDescArray

class GoodsDetailAdapter(var activity: Activity) : BaseQuickAdapter<GoodsDescArray, MyBaseViewHolder>(R.layout.item_goods_info_detail), ConstantIntValue {
    var screen: Int = 0

    /**
     * The display width is read once at construction and reused for every row.
     */
    init {
        val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width = wm.defaultDisplay.width
        screen = width
    }

    override fun convert(helper: MyBaseViewHolder, item: GoodsDescArray) {
        val img = helper.getView<ImageView>(R.id.iv_goode)
        // The cast requires the image's parent in item_goods_info_detail to be a RelativeLayout.
        val layoutParams = img.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = screen
        // Starting with 1.0 keeps the division in floating point; for example, a 750×1000 image on
        // a 1080-px screen gets 1000/750×1080 = 1440 px.
        layoutParams.height = (1.0 * item.height / item.width * screen).toInt()
        img.layoutParams = layoutParams
        val url = item.url
        helper.setImage(R.id.iv_goode, url, mContext, Int_TWO)
    }
}
