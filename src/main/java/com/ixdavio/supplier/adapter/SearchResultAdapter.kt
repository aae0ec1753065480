/*
 * Binds search-result goods into list rows and lets the user put a goods item on or off the shop's
 * shelf. For each row, convert picks the shop layout or the vip layout from
 * ConstansTypeValue.isStoreAndPush() and hides the other one inside the same row. In the shop
 * layout, tapping the shelf button stores the row in clikBean and sends the goods id through
 * UpperShelfPresenter with a request code. onMsgResult then flips that stored row's is_onshelf and
 * redraws the list, so setColor shows the new state. clikBean is the only state shared between the
 * click and the result, so the click must happen before the result arrives.
 */
package com.ixdavio.supplier.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.ReturnBean
import com.ixdavio.supplier.model.SearchResultBean
import com.ixdavio.supplier.presenter.UpperShelfPresenter
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.viewutil.ShareInfoHelper
import com.ixdavio.supplier.view.IReturnItemView

import java.util.HashMap

/**
 * 上架库房的Adapter
 */
class SearchResultAdapter(activity: Activity) :
        BaseQuickAdapter<SearchResultBean.Data, MyBaseViewHolder>(R.layout.item_shouye_category),
        ConstantIntValue, IReturnItemView,
        ConstantStringValue {


    /**
     * Row whose shelf toggle was last sent. Only one is kept, so a second tap before the first
     * result arrives replaces it. onMsgResult dereferences it with !!, so it must have been set by
     * a click first.
     */
    var clikBean: SearchResultBean.Data? = null
    /**
     * Rebuilt on every tap of the promote button, so it always holds the helper for the most
     * recently tapped row.
     */
    var shareHelper: ShareInfoHelper? = null
    var activity: Activity = activity
    var strUtils = StringUtils()
    /**
     * Receives this adapter as its IReturnItemView, which is why this class implements
     * onMsgResult.
     */
    var presenter: UpperShelfPresenter? = UpperShelfPresenter(this, this.activity)

    /**
     * The codes mirror the ones the click listener passes to doHttp. Int_ZREO was sent for an item
     * that was off the shelf, so it is marked "1" here. Int_ONE marks it "0". Any other code
     * changes nothing, but the list is still redrawn.
     */
    override fun onMsgResult(item: Int, result: String) {
        val data = Gson().fromJson(result, ReturnBean.MainData::class.java)
        if (item == Int_ZREO)
            clikBean!!.is_onshelf = "1"
        else if (item == Int_ONE)
            clikBean!!.is_onshelf = "0"
        // Redraws every row instead of one position, because clikBean holds the data object and
        // not its index.
        notifyDataSetChanged()
    }

    /**
     * Both branches set the visibility of both sub-layouts. This is needed because a recycled row
     * may last have been bound in the other mode.
     */
    override fun convert(helper: MyBaseViewHolder, item: SearchResultBean.Data) {
        if (ConstansTypeValue.isStoreAndPush())
            layoutShop(helper, item)
        else
            layoutVip(helper, item)

    }

    fun layoutShop(helper: MyBaseViewHolder, item: SearchResultBean.Data) {

        (helper.getView<LinearLayout>(R.id.layout_shop)).visibility = View.VISIBLE
        (helper.getView<LinearLayout>(R.id.layout_vip)).visibility = View.GONE


        /*加入店铺*/
        val tv_add_shop = helper.getView<TextView>(R.id.tv_add_shop)
        // An empty is_onshelf is drawn the same as "0", the not-on-shelf style.
        if (!strUtils.isEmpty(item.is_onshelf))
            if (item.is_onshelf.equals("1"))
                setColor(tv_add_shop, true)
            else
                setColor(tv_add_shop, false)
        else
            setColor(tv_add_shop, false)

        // The tap is ignored while is_onshelf is empty, so rows with an unknown state never send a
        // request.
        tv_add_shop.setOnClickListener {
            if (!strUtils.isEmpty(item.is_onshelf)) {
                clikBean = item
                val parame = HashMap<String, String>()
                parame[STR_GOODS_ID] = item.goods_id
                // The request code encodes the wanted action. A row not currently "1" asks to go
                // on the shelf (Int_ZREO), and a row already "1" asks to come off (Int_ONE).
                if (!item.is_onshelf.equals("1")) {
                    presenter!!.doHttp(activity, parame as Map<String, String>, Int_ZREO)
                } else {
                    presenter!!.doHttp(activity, parame as Map<String, String>, Int_ONE)
                }
            }
        }

        /*推广赚钱*/
        helper.getView<TextView>(R.id.tv_show_buy).setOnClickListener {
            // A missing split amount is passed to the share helper as "0.0".
            if (strUtils.isEmpty(item.split_money)) {
                shareHelper = ShareInfoHelper(activity,
                        helper.getView<View>(R.id.tv_show_buy),
                        item.goods_id, "0.0", true, null, null)
            } else {
                shareHelper = ShareInfoHelper(activity,
                        helper.getView<View>(R.id.tv_show_buy),
                        item.goods_id, item.split_money, true, null, null)
            }
            shareHelper!!.setShare()
        }

        if (item.img != null)
            EasyGlide.loadRoundCornerImage(mContext, item.img, 16,
                    helper.getView<ImageView>(R.id.item_shouye_category_imgId_shop),
                    R.mipmap.goods_null_img)

        //        标签是集合
        if (item.tag != null) {
            // The first three tags fill the three label views, and any further tags are not shown.
            // Each branch sets all three visibilities, because a recycled row may still show
            // labels from a previous item.
            val strLabel = item.tag
            val size = strLabel.size
            if (size == Int_ZREO) {
                helper.setVisible(R.id.item_shouye_category_lable01Tv_shop, false)
                        .setVisible(R.id.item_shouye_category_lable02Tv_shop, false)
                        .setVisible(R.id.item_shouye_category_lable03Tv_shop, false)

                helper.setText(R.id.item_shouye_category_titleId_shop, item.name)
            } else {
                // The title is padded with one ideographic space (U+3000) per tag character, then
                // three plain spaces, which reserves room at the start of the title line for the
                // labels. For example, tags "新品" and "热卖" give 4 ideographic spaces, 3 spaces,
                // then the name.
                var str = ""
                if (size == Int_ONE) {
                    helper.setVisible(R.id.item_shouye_category_lable01Tv_shop, true)
                            .setVisible(R.id.item_shouye_category_lable02Tv_shop, false)
                            .setVisible(R.id.item_shouye_category_lable03Tv_shop, false)
                            .setText(R.id.item_shouye_category_lable01Tv_shop, item.tag[Int_ZREO])
                    // The range 0..len-1 runs len times and is empty when the tag text is empty,
                    // so an empty tag adds no padding.
                    for (i in 0..item.tag[0].length - 1)
                        str += "　"
                    helper.setText(R.id.item_shouye_category_titleId_shop, str + "   " + item.name)
                } else if (size == Int_TWO) {
                    helper.setVisible(R.id.item_shouye_category_lable01Tv_shop, true)
                            .setVisible(R.id.item_shouye_category_lable02Tv_shop, true)
                            .setVisible(R.id.item_shouye_category_lable03Tv_shop, false)
                            .setText(R.id.item_shouye_category_lable01Tv_shop, item.tag[Int_ZREO])
                            .setText(R.id.item_shouye_category_lable02Tv_shop, item.tag[Int_ONE])
                    for (i in 0..(item.tag[0].length + item.tag[1].length) - 1)
                        str += "　"
                    helper.setText(R.id.item_shouye_category_titleId_shop, str + "   " + item.name)
                } else if (size >= Int_THREE) {
                    helper.setVisible(R.id.item_shouye_category_lable01Tv_shop, true)
                            .setVisible(R.id.item_shouye_category_lable02Tv_shop, true)
                            .setVisible(R.id.item_shouye_category_lable03Tv_shop, true)
                            .setText(R.id.item_shouye_category_lable01Tv_shop, item.tag[Int_ZREO])
                            .setText(R.id.item_shouye_category_lable02Tv_shop, item.tag[Int_ONE])
                            .setText(R.id.item_shouye_category_lable03Tv_shop, item.tag[Int_TWO])
                    // Only the first three tags' lengths are summed, to match the three visible
                    // labels.
                    for (i in 0..(item.tag[0].length + item.tag[1].length + item.tag[2].length) - 1)
                        str += "　"
                    helper.setText(R.id.item_shouye_category_titleId_shop, str + "   " + item.name)
                }
            }
        } else {
            helper.setVisible(R.id.item_shouye_category_lable01Tv_shop, false)
                    .setVisible(R.id.item_shouye_category_lable02Tv_shop, false)
                    .setVisible(R.id.item_shouye_category_lable03Tv_shop, false)

            helper.setText(R.id.item_shouye_category_titleId_shop, item.name)
        }
        // StringUtils.getSalesPrice decides from promote_price and shop_price which text is shown
        // as the price.
        helper.setText(R.id.item_shouye_category_priceTv_shop, strUtils.getSalesPrice(item.promote_price, item.shop_price))
        // The stock text is only written when the string form of ghost_count is not empty.
        if (!strUtils.isEmpty(item.ghost_count.toString()))
            helper.setText(R.id.item_shouye_category_stockTv, item.ghost_count.toString() + "")

        // The earnings are reset to "¥0.0" before the check below, so a recycled row never keeps
        // the previous item's amount. Only a split_money that parses above zero replaces it.
        helper.setText(R.id.item_shouye_category_earnTv, "¥0.0")
        if (!strUtils.isEmpty(item.split_money))
            if (item.split_money.toDouble() > 0)
                helper.setText(R.id.item_shouye_category_earnTv, "¥" + item.split_money)
    }

    /**
     * Mirrors the shop layout's tag and title logic on the vip view ids. This layout has no shelf
     * or share buttons, and stock comes from number instead of ghost_count.
     */
    fun layoutVip(helper: MyBaseViewHolder, item: SearchResultBean.Data) {
        (helper.getView<LinearLayout>(R.id.layout_shop)).visibility = View.GONE
        (helper.getView<LinearLayout>(R.id.layout_vip)).visibility = View.VISIBLE

        if (item.img != null)
            EasyGlide.loadRoundCornerImage(mContext, item.img, 16,
                    helper.getView<ImageView>(R.id.item_search_imgId_old),
                    R.mipmap.good_home_big_null_img)

        //        标签是集合
        if (item.tag != null) {
            val strLabel = item.tag
            val size = strLabel.size
            // With no tags, all three label views are hidden and the plain name is shown without
            // padding.
            if (size == Int_ZREO) {
                helper.setVisible(R.id.goods_lable01Tv, false)
                        .setVisible(R.id.goods_lable02Tv, false)
                        .setVisible(R.id.goods_lable03Tv, false)

                helper.setText(R.id.title_goods, item.name)
            } else {
                // Same padding rule as in layoutShop: one ideographic space per tag character plus
                // three spaces before the name.
                var str = ""
                if (size == Int_ONE) {
                    helper.setVisible(R.id.goods_lable01Tv, true)
                            .setVisible(R.id.goods_lable02Tv, false)
                            .setVisible(R.id.goods_lable03Tv, false)
                            .setText(R.id.goods_lable01Tv, item.tag[Int_ZREO])
                    for (i in 0..item.tag[0].length - 1)
                        str += "　"
                    helper.setText(R.id.title_goods, str + "   " + item.name)
                } else if (size == Int_TWO) {
                    helper.setVisible(R.id.goods_lable01Tv, true)
                            .setVisible(R.id.goods_lable02Tv, true)
                            .setVisible(R.id.goods_lable03Tv, false)
                            .setText(R.id.goods_lable01Tv, item.tag[Int_ZREO])
                            .setText(R.id.goods_lable02Tv, item.tag[Int_ONE])
                    for (i in 0..(item.tag[0].length + item.tag[1].length) - 1)
                        str += "　"
                    helper.setText(R.id.title_goods, str + "   " + item.name)
                } else if (size >= Int_THREE) {
                    helper.setVisible(R.id.goods_lable01Tv, true)
                            .setVisible(R.id.goods_lable02Tv, true)
                            .setVisible(R.id.goods_lable03Tv, true)
                            .setText(R.id.goods_lable01Tv, item.tag[Int_ZREO])
                            .setText(R.id.goods_lable02Tv, item.tag[Int_ONE])
                            .setText(R.id.goods_lable03Tv, item.tag[Int_TWO])
                    for (i in 0..(item.tag[0].length + item.tag[1].length + item.tag[2].length) - 1)
                        str += "　"
                    helper.setText(R.id.title_goods, str + "   " + item.name)
                }
            }
        } else {
            helper.setVisible(R.id.goods_lable01Tv, false)
                    .setVisible(R.id.goods_lable02Tv, false)
                    .setVisible(R.id.goods_lable03Tv, false)

            helper.setText(R.id.title_goods, item.name)
        }
        helper.setText(R.id.goods_price, strUtils.getSalesPrice(item.promote_price, item.shop_price))
        // Stock is shown with a "库存：" prefix.
        helper.setText(R.id.item_shouye_category_marketPriceTv, "库存：" + item.number)
    }

    /**
     * isbool is true for an item already on the shelf. The button then offers "下架店铺" in the main
     * colour with the red outline. Otherwise it offers "上架店铺" in grey with the grey outline.
     */
    fun setColor(textView: TextView, isbool: Boolean) {
        if (isbool) {
            textView.text = "下架店铺"
            textView.setTextColor(activity.resources.getColor(R.color.mainColor))
            textView.setBackgroundResource(R.drawable.red_circle_hollow_bg)
        } else {
            textView.text = "上架店铺"
            textView.setTextColor(activity.resources.getColor(R.color.textShouAdver_grey))
            textView.setBackgroundResource(R.drawable.grey_circle_hollow_bg)
        }
    }
}
