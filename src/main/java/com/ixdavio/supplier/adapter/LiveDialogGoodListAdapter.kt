/*
 * Binds each LiveGoodsBean.Good into the purchase dialog's list: stock, name, profit, price, a
 * rounded image, a recommend or rank badge, and a nested two-column coupon grid. Taps on
 * img_add_car and view_good go through BaseQuickAdapter's child-click listener. Coupon taps are
 * forwarded to the CouponClickListene stored by setCouponClickListener. While no listener is set,
 * coupon taps do nothing.
 */
package com.ixdavio.supplier.adapter

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenteno.easyglide.util.Utils
import com.fenteno.easytext.widget.EasyTextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.CouponSupplierBean
import com.ixdavio.supplier.model.LiveGoodsBean

class LiveDialogGoodListAdapter(context: Context) :
    BaseQuickAdapter<LiveGoodsBean.Good, MyBaseViewHolder>(R.layout.item_dialog_buy_list_good) {
    var context = context
    /**
     * This listener is read at tap time, not at bind time, so setting it after rows are bound
     * still takes effect.
     */
    var mCouponClickListene: CouponClickListene? = null
    /**
     * These options are built once per adapter. They apply CenterCrop first and then
     * RoundedCorners, with 4dp converted to pixels, and use goods_null_img both as the placeholder
     * and on error.
     */
    var options = RequestOptions().dontAnimate()
        .transforms(
            CenterCrop(),
            RoundedCorners(Utils.dp2px(context, 4f))
        )
        .placeholder(R.mipmap.goods_null_img)
        .error(R.mipmap.goods_null_img)

    override fun convert(helper: MyBaseViewHolder, item: LiveGoodsBean.Good) {


            helper.setText(R.id.tv_stock, "库存：" + item.goods_number)
            helper.setText(R.id.tv_good_title, item.goods_name.toString())

            // A split_money of zero or less hides the profit label. Anything positive shows it
            // prefixed with 赚.
            if (item.split_money.toDouble() <= 0) {
                helper.setVisible(R.id.tv_profit, false)
            } else {
                helper.setVisible(R.id.tv_profit, true)
                helper.setText(R.id.tv_profit, "赚" + item.split_money)
            }
            helper.getView<EasyTextView>(R.id.tv_good_price)
                .icon(item.promote_price)
                .build()

            // The image loads through BaseQuickAdapter's mContext rather than the constructor
            // context.
            Glide.with(mContext)
                .load(item.goods_img)
                .apply(options)
                .into(helper.getView<ImageView>(R.id.img_good))
            // These register child clicks, which are handled by whatever item-child-click listener
            // the owner sets on this adapter.
            helper.addOnClickListener(R.id.img_add_car)
            helper.addOnClickListener(R.id.view_good)
            if (item.is_recommend == 1) {
                helper.setVisible(R.id.tv_good_recommend, true)
                helper.setVisible(R.id.tv_good_no, false)
            } else {
                helper.setVisible(R.id.tv_good_recommend, false)
                helper.setVisible(R.id.tv_good_no, true)

                // Unrecommended rows show layoutPosition padded to two digits. For example,
                // position 3 gives "03", position 0 gives "00", and position 12 gives "12".
                if (helper.layoutPosition < 10) {
                    helper.setText(R.id.tv_good_no, "0" + helper.layoutPosition)
                } else {
                    helper.setText(R.id.tv_good_no, "" + helper.layoutPosition)

                }

            }

            //优惠券
            val recyclerView = helper.getView<RecyclerView>(R.id.good_list_coupon)
            // A new layout manager and LiveDialogMiniCouponListAdapter are created on every bind,
            // so the nested grid is rebuilt each time the row is bound.
            val layoutManager = GridLayoutManager(mContext, 2)
            recyclerView.layoutManager = layoutManager
            val liveDialogMiniCouponListAdapter = LiveDialogMiniCouponListAdapter()
            recyclerView.adapter = liveDialogMiniCouponListAdapter
            liveDialogMiniCouponListAdapter.setNewData(item.bonus_info)
            liveDialogMiniCouponListAdapter.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                    if (mCouponClickListene != null) {
                        // The nested adapter's data is item.bonus_info, so the tapped element is
                        // cast back to CouponSupplierBean.Coupon.
                        mCouponClickListene!!.clickCoupon(adapter.data[position] as CouponSupplierBean.Coupon)
                    }



                }


    }

    /**
     * 设置点击优惠券
     */
    fun setCouponClickListener(listener: CouponClickListene) {
        this.mCouponClickListene = listener
    }

    /**
     * This is the callback that receives the coupon tapped in any row's nested grid.
     */
    interface CouponClickListene {
        fun clickCoupon(coupon: CouponSupplierBean.Coupon)
    }

}
