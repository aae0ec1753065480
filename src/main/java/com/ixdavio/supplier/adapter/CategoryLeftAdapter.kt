/*
 * Binds the left category column, where each row's look depends on the ischecked flag stored on
 * its data item. A checked row gets a white background, the main-colour title and the active icon.
 * An unchecked row gets #FAFAFA, a grey title and the normal icon. Moving the highlight therefore
 * means changing ischecked on the items and rebinding them.
 */
package com.ixdavio.supplier.adapter

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.CategorySearchBean

class CategoryLeftAdapter : BaseQuickAdapter<CategorySearchBean.Data, MyBaseViewHolder>(R.layout.item_left_category) {

    override fun convert(helper: MyBaseViewHolder, dataBean: CategorySearchBean.Data) {

        //标题
        if (!TextUtils.isEmpty(dataBean.name)) {
            helper.setText(R.id.itemLeft_titleId, dataBean.name)
        }

        //选中状态
        if (dataBean.ischecked) {
            // Both branches set the background and text colour, so a reused row never keeps the
            // other state's colours. Icons load only when their URL is non-empty.
            helper.getView<LinearLayout>(R.id.itemLeftId)
                    .setBackgroundColor(ContextCompat.getColor(mContext, R.color.backgroundWhite))
            helper.getView<TextView>(R.id.itemLeft_titleId)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.mainColor))

            if (!TextUtils.isEmpty(dataBean.active)) {
                Glide.with(mContext).load(dataBean.active).into(helper.getView<ImageView>(R.id.itemLeft_imgId))
            }

        } else {
            helper.getView<LinearLayout>(R.id.itemLeftId)
                    .setBackgroundColor(Color.parseColor("#FAFAFA"))
            helper.getView<TextView>(R.id.itemLeft_titleId)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.textShouAdver_grey))
            if (!TextUtils.isEmpty(dataBean.normal)) {
                Glide.with(mContext).load(dataBean.normal).into(helper.getView<ImageView>(R.id.itemLeft_imgId))
            }
        }
    }
}
