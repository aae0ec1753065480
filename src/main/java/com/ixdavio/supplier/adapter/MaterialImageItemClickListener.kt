/*
 * Opens the full-screen image browser when a picture in a material's multi-image grid is tapped.
 * It passes the material's image list, the tapped position and one bounds rectangle per image to
 * JBrowseImgActivity.start.
 */
package com.ixdavio.supplier.adapter

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ixdavio.supplier.model.Material
import com.ixdavio.supplier.utils.view.MultiImageView
import com.ixdavio.supplier.utils.view.pictureview.JBrowseImgActivity
import com.ixdavio.supplier.utils.view.pictureview.JMatrixUtil

class MaterialImageItemClickListener constructor(val material: Material,
                                                 val holder: MyBaseViewHolder, val materItem: Material,
                                                 val imageSingle: ImageView,
                                                 val videoPlay: ImageView,
                                                 val relayoutSingle: RelativeLayout,
                                                 val context: Activity,
                                                 val measuringWidth: Int,
                                                 val multiImage: MultiImageView
) : MultiImageView.OnItemClickListener {
    override fun onItemClick(view: View?, position: Int, imgs: MutableList<String>?) {
        val rectList = ArrayList<Rect>()
        // One rectangle is added for each image URL, so the list is as long as material_img. Every
        // entry comes from the same tapped view, so all entries are the same drawable bounds.
        for (str in material.material_img) {
            // The cast throws if view is null or is not an ImageView.
            var rectOra = JMatrixUtil.getDrawableBoundsInView(view as ImageView)
            rectList.add(rectOra)
        }
        JBrowseImgActivity.start(context, material.material_img, position,rectList)
    }
}
