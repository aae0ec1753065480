/*
 * Binds each brand-info goods row into one of two layouts held in the same item view, choosing per
 * bind from ConstansTypeValue.isStoreAndPush(). The shop layout adds a shelf toggle and a share
 * button. A toggle tap stores the row in clikBean and sends the request through presenter. The
 * answer arrives in onMsgResult, which reads clikBean, flips its is_onshelf and rebinds every row.
 * Both layouts load the picture with the same rounded-corner options, pad the title after the tag
 * labels and prefer promote_price over shop_price.
 */
package com.ixdavio.supplier.adapter

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.BrandInfoBean
import com.ixdavio.supplier.model.ReturnBean
import com.ixdavio.supplier.presenter.UpperShelfPresenter
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.ShareInfoHelper
import com.ixdavio.supplier.view.IReturnItemView

/**
 * 品牌资讯的商品列表适配器
 */
class BrandInfoAdapter(var activity: Activity) : BaseQuickAdapter<BrandInfoBean.Good, MyBaseViewHolder>(R.layout.item_shouye_category), ConstantIntValue, ConstantStringValue, IReturnItemView {
    /**
     * Parses the raw JSON string handed to onMsgResult into ReturnBean.MainData.
     */
    var gson: Gson = Gson()
    //上下架请求
    var presenter: UpperShelfPresenter? = UpperShelfPresenter(this, activity)
    /**
     * Built once in init and reused for every Glide load in both layouts.
     */
    var requestOptins: RequestOptions? = null
    //点击的item对象
    var clikBean: BrandInfoBean.Good? = null

    /**
     * RoundedCorners takes its radius in pixels, so corners are 22 px whatever the screen density;
     * the goods_null_img resource is set as placeholder and error image.
     */
    init {
        requestOptins = RequestOptions.bitmapTransform(RoundedCorners(22))
        requestOptins!!.placeholder(R.mipmap.goods_null_img)
            .error(R.mipmap.goods_null_img)

    }

    //上下架接口结果返回
    override fun onMsgResult(item: Int, result: String) {
        // The toast shows status.error_desc from every response, and the shelf flag below is
        // changed whatever that status says.
        val bean = gson.fromJson(result, ReturnBean.MainData::class.java)
        ToastCommonUtils.showCommonToast(activity, bean.status.error_desc)
        // The item argument is the request code passed to doHttp in layoutShop: the code sent for
        // an item not on the shelf sets "1" here, the other sets "0". clikBean must have been set
        // by the click handler first, or the !! throws.
        if (item == Int_ZREO) {
            clikBean!!.is_onshelf = "1"
        } else if (item == Int_ONE) {
            clikBean!!.is_onshelf = "0"
        }
        // Rebinds all rows so setColor redraws the toggle text and colours from the new
        // is_onshelf.
        notifyDataSetChanged()
    }

    /**
     * Called on every bind, so a recycled view may switch layouts; each layout method sets both
     * containers' visibility so only one shows.
     */
    override fun convert(helper: MyBaseViewHolder, item: BrandInfoBean.Good) {
        if (ConstansTypeValue.isStoreAndPush()) {
            layoutShop(item, helper)
        } else {
            layoutVip(item, helper)
        }
    }

    /**
     * Replaced with a new ShareInfoHelper on each tap of the share button.
     */
    var shareHelper: ShareInfoHelper? = null

    /**
     * Fills the shop layout: shelf toggle, share button, picture, tags and title, price, earning
     * and stock.
     */
    fun layoutShop(item: BrandInfoBean.Good, helper: MyBaseViewHolder) {
        (helper.getView<LinearLayout>(R.id.layout_vip)).visibility = View.GONE
        //显示店铺的布局
        (helper.getView<LinearLayout>(R.id.layout_shop)).visibility = View.VISIBLE

        var tv_add_shop = helper.getView<TextView>(R.id.tv_add_shop)
        // Only the exact string "1" counts as on shelf; null, empty or any other value gets the
        // grey "上架店铺" style.
        if (!StringUtils.isEmpty(item.is_onshelf)) {
            if (item.is_onshelf == "1") {  //1：已上架
                setColor(tv_add_shop, true)
            } else {
                setColor(tv_add_shop, false)
            }
        } else {
            setColor(tv_add_shop, false)
        }
        tv_add_shop.setOnClickListener {
            // Taps are ignored while is_onshelf is empty, so an item with no shelf state can never
            // send a request.
            if (!StringUtils.isEmpty(item.is_onshelf)) {
                clikBean = item
                // The request body carries only the goods id under STR_GOODS_ID; the code passed
                // alongside tells onMsgResult which way to flip the flag.
                var map = HashMap<String, String>()
                map.put(STR_GOODS_ID, item.id)
                if (item.is_onshelf != "1") {
                    presenter!!.doHttp(activity, map, Int_ZREO)
                } else {
                    presenter!!.doHttp(activity, map, Int_ONE)
                }
            }
        }
        helper.getView<TextView>(R.id.tv_show_buy).setOnClickListener {
            // An empty split_money is sent to the share helper as "0.0", the same fallback shown
            // in the earn field below.
            if (StringUtils.isEmpty(item.split_money)) {
                shareHelper = ShareInfoHelper(activity, helper.getView(R.id.tv_show_buy), item.id,
                    "0.0", true, null, null)
            } else {
                shareHelper = ShareInfoHelper(activity, helper.getView(R.id.tv_show_buy), item.id,
                    item.split_money, true, null, null)
            }
            // setShare is called right after construction, on the view tapped, with the row's id
            // and earning.
            shareHelper!!.setShare()
        }
        //商品图片
        var statrrString = ""
        // A null thumbnail still gets a load call with "" so the request fails into the error
        // image; otherwise the recycled ImageView could keep an earlier row's picture.
        if (item.goods_thumb != null) {
            Glide.with(mContext).load(item.goods_thumb).apply(requestOptins!!).into(helper.getView<ImageView>(R.id.item_shouye_category_imgId_shop))
        } else {
            Glide.with(mContext).load("").apply(requestOptins!!).into(helper.getView<ImageView>(R.id.item_shouye_category_imgId_shop))
        }

        // Tag lists of size 1, 2 or 3 set the labels and pad the title. Any other size hides the
        // labels and shows the plain title.
        if (item.tag != null) {
            // Tags equal to Int_ONE, Int_TWO or Int_THREE each have their own branch; any other
            // size goes to the last else.
            val i = item.tag.size
            if (i == Int_ONE) {
                helper.setVisible(R.id.item_shouye_category_lable01Tv_shop, true)
                    .setVisible(R.id.item_shouye_category_lable02Tv_shop, false)
                    .setVisible(R.id.item_shouye_category_lable03Tv_shop, false)
                    .setText(R.id.item_shouye_category_lable01Tv_shop, item.tag.get(Int_ZREO))
                // One full-width space (U+3000) is added per tag character: for the tag "新品"
                // length is 2 - 1 = 1, the range 0..1 runs twice, giving two spaces. An empty tag
                // gives 0..-1, which adds nothing.
                val length = item.tag.get(0).length - 1
                for (m in 0..length) {
                    statrrString += "　"
                }
                // The padding plus three ordinary spaces come before the goods name, so the title
                // text starts after as many full-width cells as the labels hold characters.
                helper.setText(R.id.item_shouye_category_titleId_shop, statrrString + "   " + item.goods_name)
            } else if (i == Int_TWO) {
                helper.setVisible(R.id.item_shouye_category_lable01Tv_shop, true)
                    .setVisible(R.id.item_shouye_category_lable02Tv_shop, true)
                    .setVisible(R.id.item_shouye_category_lable03Tv_shop, false)
                    .setText(R.id.item_shouye_category_lable01Tv_shop, item.tag.get(Int_ZREO))
                    .setText(R.id.item_shouye_category_lable02Tv_shop, item.tag.get(Int_ONE))
                // Two tags "新品" and "热卖" give 2 + 2 - 1 = 3, so 0..3 adds four full-width spaces.
                val length = item.tag.get(0).length + item.tag.get(1).length - 1
                for (m in 0..length) {
                    statrrString += "　"
                }
                helper.setText(R.id.item_shouye_category_titleId_shop, statrrString + "   " + item.goods_name)
            } else if (i == Int_THREE) {
                helper.setVisible(R.id.item_shouye_category_lable01Tv_shop, true)
                    .setVisible(R.id.item_shouye_category_lable02Tv_shop, true)
                    .setVisible(R.id.item_shouye_category_lable03Tv_shop, true)
                    .setText(R.id.item_shouye_category_lable01Tv_shop, item.tag.get(Int_ZREO))
                    .setText(R.id.item_shouye_category_lable02Tv_shop, item.tag.get(Int_ONE))
                    .setText(R.id.item_shouye_category_lable03Tv_shop, item.tag.get(Int_TWO))
                // Sums the three tag lengths the same way; tags of 1, 2 and 3 characters give 5,
                // so six spaces are added.
                val length = item.tag.get(0).length + item.tag.get(1).length + item.tag.get(2).length - 1

                for (m in 0..length) {
                    statrrString += "　"
                }
                helper.setText(R.id.item_shouye_category_titleId_shop, statrrString + "   " + item.goods_name)
            } else {
                // Labels are hidden explicitly because a recycled row may still show labels from
                // an item with tags.
                helper.setVisible(R.id.item_shouye_category_lable01Tv_shop, false)
                    .setVisible(R.id.item_shouye_category_lable02Tv_shop, false)
                    .setVisible(R.id.item_shouye_category_lable03Tv_shop, false)
                helper.setText(R.id.item_shouye_category_titleId_shop, item.goods_name)
            }
        } else {
            helper.setVisible(R.id.item_shouye_category_lable01Tv_shop, false)
                .setVisible(R.id.item_shouye_category_lable02Tv_shop, false)
                .setVisible(R.id.item_shouye_category_lable03Tv_shop, false)
            helper.setText(R.id.item_shouye_category_titleId_shop, item.goods_name)
        }
        // The promotional price replaces the shop price whenever it is non-empty.
        if (!StringUtils.isEmpty(item.promote_price)) {
            helper.setText(R.id.item_shouye_category_priceTv_shop, item.promote_price)
        } else {
            helper.setText(R.id.item_shouye_category_priceTv_shop, item.shop_price)
        }

        if (!StringUtils.isEmpty(item.split_money)) {
            helper.setText(R.id.item_shouye_category_earnTv, item.split_money)
        } else {
            helper.setText(R.id.item_shouye_category_earnTv, "0.0")
        }

        // Tests the string form of ghost_count; the stock field falls back to "0" only if that
        // string is empty.
        if (StringUtils.isEmpty(item.ghost_count.toString())) {
            helper.setText(R.id.item_shouye_category_stockTv, "0")
        } else {
            helper.setText(R.id.item_shouye_category_stockTv, item.ghost_count.toString())
        }
    }


    /**
     * Fills the VIP layout with the same picture, tag and price rules as layoutShop but with no
     * shelf or share buttons and no earn or stock fields.
     */
    fun layoutVip(item: BrandInfoBean.Good, helper: MyBaseViewHolder) {
        //显示VIP的布局
        (helper.getView<LinearLayout>(R.id.layout_vip)).visibility = View.VISIBLE
        //隐藏店铺的布局
        (helper.getView<LinearLayout>(R.id.layout_shop)).visibility = View.GONE
        //商品图片
        var statrrString = ""
        if (item.goods_thumb != null) {
            Glide.with(mContext).load(item.goods_thumb).apply(requestOptins!!).into(helper.getView<ImageView>(R.id.item_shouye_category_imgId))
        } else {
            Glide.with(mContext).load("").apply(requestOptins!!).into(helper.getView<ImageView>(R.id.item_shouye_category_imgId))
        }

        if (item.tag != null) {
            val i = item.tag.size
            if (i == Int_ONE) {
                helper.setVisible(R.id.item_shouye_category_lable01Tv, true)
                    .setVisible(R.id.item_shouye_category_lable02Tv, false)
                    .setVisible(R.id.item_shouye_category_lable03Tv, false)
                    .setText(R.id.item_shouye_category_lable01Tv, item.tag.get(Int_ZREO))
                // Same padding rule as the shop layout: a three-character tag gives 0..2, three
                // full-width spaces.
                val length = item.tag.get(0).length - 1
                for (m in 0..length) {
                    statrrString += "　"
                }
                helper.setText(R.id.item_shouye_category_titleId, statrrString + "   " + item.goods_name)
            } else if (i == Int_TWO) {
                helper.setVisible(R.id.item_shouye_category_lable01Tv, true)
                    .setVisible(R.id.item_shouye_category_lable02Tv, true)
                    .setVisible(R.id.item_shouye_category_lable03Tv, false)
                    .setText(R.id.item_shouye_category_lable01Tv, item.tag.get(Int_ZREO))
                    .setText(R.id.item_shouye_category_lable02Tv, item.tag.get(Int_ONE))
                val length = item.tag.get(0).length + item.tag.get(1).length - 1
                for (m in 0..length) {
                    statrrString += "　"
                }
                helper.setText(R.id.item_shouye_category_titleId, statrrString + "   " + item.goods_name)
            } else if (i == Int_THREE) {
                helper.setVisible(R.id.item_shouye_category_lable01Tv, true)
                    .setVisible(R.id.item_shouye_category_lable02Tv, true)
                    .setVisible(R.id.item_shouye_category_lable03Tv, true)
                    .setText(R.id.item_shouye_category_lable01Tv, item.tag.get(Int_ZREO))
                    .setText(R.id.item_shouye_category_lable02Tv, item.tag.get(Int_ONE))
                    .setText(R.id.item_shouye_category_lable03Tv, item.tag.get(Int_TWO))
                val length = item.tag.get(0).length + item.tag.get(1).length + item.tag.get(2).length - 1
                for (m in 0..length) {
                    statrrString += "　"
                }
                helper.setText(R.id.item_shouye_category_titleId, statrrString + "   " + item.goods_name)
            } else {
                helper.setVisible(R.id.item_shouye_category_lable01Tv, false)
                    .setVisible(R.id.item_shouye_category_lable02Tv, false)
                    .setVisible(R.id.item_shouye_category_lable03Tv, false)
                helper.setText(R.id.item_shouye_category_titleId, item.goods_name)
            }
        } else {
            helper.setVisible(R.id.item_shouye_category_lable01Tv, false)
                .setVisible(R.id.item_shouye_category_lable02Tv, false)
                .setVisible(R.id.item_shouye_category_lable03Tv, false)
            helper.setText(R.id.item_shouye_category_titleId, item.goods_name)
        }
        // The promotional price is preferred, with shop_price as the fallback, as in the shop
        // layout.
        if (!StringUtils.isEmpty(item.promote_price)) {
            helper.setText(R.id.item_shouye_category_priceTv, item.promote_price)

        } else {
            helper.setText(R.id.item_shouye_category_priceTv, item.shop_price)
        }
        // The sales count goes into the marketPriceTv view, appended straight after the "销量："
        // label with no empty check.
        helper.setText(R.id.item_shouye_category_marketPriceTv, "销量：" + item.ghost_count)

    }


    /**
     * true gives the "下架店铺" text in mainColor with the red hollow background; false gives "上架店铺"
     * in grey with the grey hollow background. Text, colour and background are all set in both
     * branches, so a recycled view keeps no earlier style.
     */
    fun setColor(textView: TextView, isbool: Boolean) {
        if (isbool) {
            textView.text = "下架店铺"
            textView.setTextColor(ContextCompat.getColor(activity, R.color.mainColor))
            textView.setBackgroundResource(R.drawable.red_circle_hollow_bg)
        } else {
            textView.text = "上架店铺"
            textView.setTextColor(ContextCompat.getColor(activity, R.color.textShouAdver_grey))
            textView.setBackgroundResource(R.drawable.grey_circle_hollow_bg)
        }

    }

}
