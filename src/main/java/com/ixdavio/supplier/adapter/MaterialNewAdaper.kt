/*
 * Binds each Material to a row of the new-material list. A row shows the author's avatar and name,
 * the time, the description, the split-money text and an image area. The image views and
 * measuringWidth are passed to MyBaseViewHolder.setMaterialImage together with the adapter's
 * Activity. The adapter registers clicks on the split text and long clicks on the description, so
 * its child listeners receive them.
 */
package com.ixdavio.supplier.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.Material
import com.ixdavio.supplier.utils.view.MultiImageView

class MaterialNewAdaper(var activity: Activity) : BaseQuickAdapter<Material, MyBaseViewHolder>(R.layout.item_new_material) {


    override fun convert(helper: MyBaseViewHolder, item: Material) {
        // The author fields are set only when user_info is non-null. Otherwise a recycled row
        // keeps the avatar and name from its last binding. Inside the block, the lambda parameter
        // shadows item.
        item.user_info?.let { item ->
            helper.setImage(R.id.iv_material_user, item.headimg, mContext, 2)
            helper.setText(R.id.tv_material_name, item.nick_name)
        }
        helper.setText(R.id.tv_material_time, item.create_time)

        helper.setText(R.id.tv_material_content, item.material_desc)

        helper.setMateralShare(mContext, helper.getView<TextView>(R.id.tv_material_split), item.split_money)


        helper.setMaterialImage(activity, item, helper.getView<MultiImageView>(R.id.iv_material_multiimage),
                helper.getView<ImageView>(R.id.image_single)
                , helper.getView<ImageView>(R.id.iv_video_play)
                , helper.getView<RelativeLayout>(R.id.relayout_sigle), measuringWidth)

        helper.addOnClickListener(R.id.tv_material_split)
        helper.addOnLongClickListener(R.id.tv_material_content)


    }

    fun setImageWith(iv_material_multiimage: View) {

    }

    /**
     * This evaluates to 726 and is passed to setMaterialImage. It is a var, so changing it affects
     * only rows bound after the change.
     */
    var measuringWidth = 576+150

}
