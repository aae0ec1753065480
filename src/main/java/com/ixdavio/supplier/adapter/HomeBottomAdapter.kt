/*
 * Binds home-page goods rows in one of two layouts held by the same item view, chosen on each bind
 * by ConstansTypeValue.isStoreAndPush(). Both paths size the image to the screen width and banner
 * height, and load it with shared rounded-corner Glide options. They prefer the promotional price
 * over the shop price and pad the title by the length of up to three tag labels. In the shop
 * layout, a shelf-toggle tap stores the item in clikBean and starts an UpperShelfPresenter
 * request. The presenter answers through onMsgResult, which flips that item's is_onshelf and
 * rebinds all rows so the toggle redraws.
 */
package com.ixdavio.supplier.adapter

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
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
import com.ixdavio.supplier.model.ReturnBean
import com.ixdavio.supplier.model.ShouyeRobBean
import com.ixdavio.supplier.presenter.UpperShelfPresenter
import com.ixdavio.supplier.utils.tool.ScreenLengthUtils
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.ShareInfoHelper
import com.ixdavio.supplier.view.IReturnItemView

import java.util.HashMap

/**
 * Starts with null data and implements IReturnItemView, so the presenter built below can report
 * results back to this adapter.
 */
class HomeBottomAdapter(var activity: Activity) :
    BaseQuickAdapter<ShouyeRobBean.Good, MyBaseViewHolder>(R.layout.item_shouye_bottom, null), ConstantIntValue,
        IReturnItemView,ConstantStringValue {


    var strUtil = StringUtils()
    /**
     * Both colours are resolved once from the activity when the adapter is built. setColor uses
     * mainColor for the on-shelf state and the grey for the off-shelf state.
     */
    var upperGoodsColor = ContextCompat.getColor(this.activity, R.color.textShouAdver_grey)
    var lowerGoodsColor = ContextCompat.getColor(this.activity, R.color.mainColor)
    /**
     * Passes this adapter as the view, so the presenter's replies arrive in onMsgResult.
     */
    var presenter = UpperShelfPresenter(this,activity)
    /**
     * Item whose toggle was tapped last. onMsgResult changes this object rather than a row
     * position, so it must be set before doHttp runs.
     */
    var clikBean: ShouyeRobBean.Good? = null
    /**
     * Corner radius of 22 pixels, shared by every image load in both layouts.
     */
    var requestOptins = RequestOptions.bitmapTransform(RoundedCorners(22))
    /**
     * Adds the same fallback image, for both loading and failure, to the shared options.
     */
    init {
        requestOptins.placeholder(R.mipmap.good_home_big_null_img)
        requestOptins.error(R.mipmap.good_home_big_null_img)
    }
    /**
     * Holds the helper built by the most recent share tap and is replaced on each tap.
     */
    var shareHelper:ShareInfoHelper?=null

    /**
     * Called by the presenter with the request code and the raw JSON reply. The toast shows
     * status.error_desc whatever the reply says, and the shelf flag is then set from the code
     * alone. Int_ZREO marks "1", Int_ONE marks "0", and any other code leaves the flag unchanged.
     */
    override fun onMsgResult(item: Int, result: String) {
        var mainData = Gson().fromJson<ReturnBean.MainData>(result, ReturnBean.MainData::class.java)
        ToastCommonUtils.showCommonToast(activity, mainData.status.error_desc)
        if (item == Int_ZREO) {
            // Throws if no toggle tap has set clikBean before the reply arrives.
            clikBean!!.is_onshelf = "1"
        } else if (item == Int_ONE) {
            clikBean!!.is_onshelf = "0"
        }
        // Rebinds every row, which reruns ShopLayout and so setColor for the changed toggle.
        notifyDataSetChanged()
    }

    override fun convert(
        helper: MyBaseViewHolder,
        item: ShouyeRobBean.Good
    ) {

        // Checked on every bind, so a change in that flag switches layouts on the next rebind
        // without building a new adapter.
        if (ConstansTypeValue.isStoreAndPush()){
            ShopLayout(helper, item)
        }else{
            VipLayout(helper, item)
        }
    }

    /**
     * true means the goods is on the shelf, so the button offers "下架店铺" (take off the shop shelf)
     * in the main colour with a red outline. false offers "上架店铺" (put on the shop shelf) in grey
     * with a grey outline.
     */
    fun setColor(textView: TextView, isbool: Boolean) {
        if (isbool) {
            textView.setText("下架店铺")
            textView.setTextColor(lowerGoodsColor)
            textView.setBackgroundResource(R.drawable.red_circle_hollow_bg)
        } else {
            textView.setText("上架店铺")
            textView.setTextColor(upperGoodsColor)
            textView.setBackgroundResource(R.drawable.grey_circle_hollow_bg)
        }
    }

    fun VipLayout(helper: MyBaseViewHolder, item: ShouyeRobBean.Good) {
        // Both visibilities are set on each bind because a recycled row may last have shown the
        // other layout.
        helper.getView<LinearLayout>(R.id.layout_vip).visibility = View.VISIBLE
        helper.getView<LinearLayout>(R.id.layout_shop).visibility = View.GONE
        //设置图片的显示
        var goodsImg_IV = helper.getView<ImageView>(R.id.item_shouyeBottom_img)
        // The cast requires the image's parent to be a RelativeLayout; any other parent throws
        // ClassCastException.
        var layoutParams = goodsImg_IV.getLayoutParams() as RelativeLayout.LayoutParams
        layoutParams.width = ScreenLengthUtils.getScreenWidth(mContext)
        layoutParams.height = ScreenLengthUtils.getBannerHeight(mContext)
        goodsImg_IV.setLayoutParams(layoutParams)

        Glide.with(mContext).load(item.goods_thumb).apply(requestOptins).into(goodsImg_IV)
        helper.setText(
            R.id.item_shouyeBottom_earnTv,
            item.market_price, true
        )
        // A non-empty promote_price such as "59.00" is shown; an empty one falls back to
        // shop_price.
        if (!strUtil.isEmpty(item.promote_price)) {
            helper.setText(R.id.item_shouyeBottom_priceTv, item.promote_price)
        } else {
            helper.setText(R.id.item_shouyeBottom_priceTv, item.shop_price)
        }
        // The tag list indexes 0..2 map to the three label views. Any label not used for the
        // current size is hidden, because the row may still hold labels from an earlier bind.
        // More than three tags are shown as none: hidden labels and the plain title.
        when (if (item.tag.size > Int_THREE) Int_ZREO else item.tag.size) {
            Int_ZREO -> {
                helper.setVisible(R.id.item_shouye_category_lable01Tv, false)
                helper.setVisible(R.id.item_shouye_category_lable02Tv, false)
                helper.setVisible(R.id.item_shouye_category_lable03Tv, false)
                helper.setText(
                    R.id.item_shouyeBottom_titleId,
                    item.goods_name
                )
            }
            Int_ONE ->
                {
                    helper.setText(
                        R.id.item_shouye_category_lable01Tv,
                        item.tag.get(Int_ZREO)
                    ).setVisible(R.id.item_shouye_category_lable01Tv, true)
                    helper.setVisible(R.id.item_shouye_category_lable02Tv, false)
                    helper.setVisible(R.id.item_shouye_category_lable03Tv, false)

                    // Builds one full-width ideographic space (U+3000) per character of the tag,
                    // then adds three ASCII spaces before the goods name. For example, tag "新品" (2
                    // characters) gives 2 full-width spaces plus 3 spaces.
                    var tagName = ""
                    var s = 0
                    while (s <= item.tag.get(0).length-1){
                        tagName +="　"
                        s++
                    }
                    tagName+="   "
                    helper.setText(
                        R.id.item_shouyeBottom_titleId,
                        tagName+item.goods_name
                    )
                }
            Int_TWO -> {
                helper.setText(
                    R.id.item_shouye_category_lable01Tv,
                    item.tag.get(Int_ZREO)
                ).setVisible(R.id.item_shouye_category_lable01Tv, true)
                helper.setText(
                    R.id.item_shouye_category_lable02Tv,
                    item.tag.get(Int_ONE)
                ).setVisible(R.id.item_shouye_category_lable02Tv, true)
                helper.setVisible(R.id.item_shouye_category_lable03Tv, false)
                // The loop runs while s <= total, so it adds one more full-width space than the
                // tags' combined length. Tags of 1 and 2 characters give 4 full-width spaces, then
                // the three ASCII spaces.
                var tagName = ""
                var s = 0
                while (s <= (item.tag.get(0).length+item.tag.get(1).length)){
                    tagName +="　"
                    s++
                }
                tagName+="   "
                helper.setText(
                    R.id.item_shouyeBottom_titleId,
                    tagName+item.goods_name
                )
            }
            Int_THREE -> {
                helper.setText(
                    R.id.item_shouye_category_lable01Tv,
                    item.tag.get(Int_ZREO)
                ).setVisible(R.id.item_shouye_category_lable01Tv, true)
                helper.setText(
                    R.id.item_shouye_category_lable02Tv,
                    item.tag.get(Int_ONE)
                ).setVisible(R.id.item_shouye_category_lable02Tv, true)
                helper.setText(
                    R.id.item_shouye_category_lable03Tv,
                    item.tag.get(Int_TWO)
                ).setVisible(R.id.item_shouye_category_lable03Tv, true)
                // Same rule over three tags: lengths 2, 2 and 1 give 6 full-width spaces plus
                // three ASCII spaces.
                var tagName = ""
                var s = 0
                while (s <= (item.tag.get(0).length+item.tag.get(1).length+item.tag[2].length)){
                    tagName +="　"
                    s++
                }
                tagName+="   "
                helper.setText(
                    R.id.item_shouyeBottom_titleId,
                    tagName+item.goods_name
                )
            }
        }
    }

    /**
     * Shop variant of the row. Besides the image, price and tag rendering it shares with
     * VipLayout, it wires the shelf toggle and share button and shows split_money and stock.
     */
    fun ShopLayout(helper: MyBaseViewHolder, item: ShouyeRobBean.Good) {
        helper.getView<LinearLayout>(R.id.layout_shop).visibility = View.VISIBLE
        helper.getView<LinearLayout>(R.id.layout_vip).visibility = View.GONE
        var tv_add_shop = helper.getView<TextView>(R.id.tv_add_shop)
        // Only "1" counts as on the shelf; an empty or any other value shows the add state.
        if (!strUtil.isEmpty(item.is_onshelf)) {
            if (item.is_onshelf =="1") {
                setColor(tv_add_shop, true)
            } else {
                setColor(tv_add_shop, false)
            }
        } else {
            setColor(tv_add_shop, false)
        }
        // The listener is replaced on every bind, so it captures the row's current item. An empty
        // is_onshelf makes the tap do nothing. Otherwise the code sent asks for the opposite
        // state: Int_ZREO when not on the shelf, Int_ONE when on it.
        tv_add_shop.setOnClickListener {
            if (!strUtil.isEmpty(item.is_onshelf)) {
                clikBean = item
                var params = HashMap<String,String>()
                params.put(STR_GOODS_ID,item.id)
                if (item.is_onshelf!="1") {
                    presenter.doHttp(activity,params,Int_ZREO)
                } else {
                    presenter.doHttp(activity,params,Int_ONE)
                }
            }
        }
        // Builds a fresh ShareInfoHelper on each tap and calls setShare on it. It passes the goods
        // id and split_money, or "0.0" when split_money is empty.
        helper.getView<TextView>(R.id.tv_show_buy).setOnClickListener {
            if (strUtil.isEmpty(item.split_money)){
                shareHelper = ShareInfoHelper(activity,
                    helper.getView(R.id.tv_show_buy),item.id ,"0.0",true,null,null)
            }else{
                shareHelper = ShareInfoHelper(activity,
                    helper.getView(R.id.tv_show_buy),item.id ,item.split_money!!,true,null,null)
            }
           shareHelper!!.setShare()
        }

        var goodsImg_IV = helper.getView<ImageView>(R.id.item_shouyeBottom_img_shop)
        var layoutParams = goodsImg_IV.getLayoutParams() as RelativeLayout.LayoutParams
        layoutParams.width = ScreenLengthUtils.getScreenWidth(mContext)
        layoutParams.height = ScreenLengthUtils.getBannerHeight(mContext)
        goodsImg_IV.setLayoutParams(layoutParams)

        Glide.with(mContext).load(item.goods_thumb).apply(requestOptins).into(goodsImg_IV)
        // market_price is written first and replaced by split_money below when that is not empty,
        // so this view shows split_money where one exists.
        helper.setText(
            R.id.item_shouyeBottom_earnTv_shop,
            item.market_price
        )
        if (!strUtil.isEmpty(item.promote_price)) {
            helper.setText(R.id.item_shouyeBottom_priceTv_shop, item.promote_price)
        } else {
            helper.setText(R.id.item_shouyeBottom_priceTv_shop, item.shop_price)
        }
        if (!strUtil.isEmpty(item.split_money)){
            helper.setText(
                R.id.item_shouyeBottom_earnTv_shop,
                item.split_money
            )
        }
        // Stock is written only when the text form of ghost_count is not empty.
        if (!strUtil.isEmpty(item.ghost_count.toString())){
            helper.setText(
                R.id.item_shouyeBottom_stockTv_shop,
                item.ghost_count.toString()
            )
        }

        // Same tag-count mapping as in VipLayout, where more than three tags is handled as none,
        // applied to the _shop label and title views.
        when (if (item.tag.size > Int_THREE) Int_ZREO else item.tag.size) {
            Int_ZREO -> {
                helper.setVisible(R.id.item_shouye_category_lable01Tv_shop, false)
                helper.setVisible(R.id.item_shouye_category_lable02Tv_shop, false)
                helper.setVisible(R.id.item_shouye_category_lable03Tv_shop, false)
                helper.setText(
                    R.id.item_shouyeBottom_titleId_shop,
                    item.goods_name
                )
            }
            Int_ONE ->
            {
                helper.setText(
                    R.id.item_shouye_category_lable01Tv_shop,
                    item.tag.get(Int_ZREO)
                ).setVisible(R.id.item_shouye_category_lable01Tv_shop, true)
                helper.setVisible(R.id.item_shouye_category_lable02Tv_shop, false)
                helper.setVisible(R.id.item_shouye_category_lable03Tv_shop, false)

                var tagName = ""
                var s = 0
                // Same padding as VipLayout: one full-width space per character of the single tag,
                // then three ASCII spaces.
                while (s <= item.tag.get(0).length-1){
                    tagName +="　"
                    s++
                }
                tagName+="   "
                helper.setText(
                    R.id.item_shouyeBottom_titleId_shop,
                    tagName+item.goods_name
                )
            }
            Int_TWO -> {
                helper.setText(
                    R.id.item_shouye_category_lable01Tv_shop,
                    item.tag.get(Int_ZREO)
                ).setVisible(R.id.item_shouye_category_lable01Tv_shop, true)
                helper.setText(
                    R.id.item_shouye_category_lable02Tv_shop,
                    item.tag.get(Int_ONE)
                ).setVisible(R.id.item_shouye_category_lable02Tv_shop, true)
                helper.setVisible(R.id.item_shouye_category_lable03Tv_shop, false)
                var tagName = ""
                var s = 0
                // Adds one full-width space more than the combined length of both tags.
                while (s <= (item.tag.get(0).length+item.tag.get(1).length)){
                    tagName +="　"
                    s++
                }
                tagName+="   "
                helper.setText(
                    R.id.item_shouyeBottom_titleId_shop,
                    tagName+item.goods_name
                )
            }
            Int_THREE -> {
                helper.setText(
                    R.id.item_shouye_category_lable01Tv_shop,
                    item.tag.get(Int_ZREO)
                ).setVisible(R.id.item_shouye_category_lable01Tv_shop, true)
                helper.setText(
                    R.id.item_shouye_category_lable02Tv_shop,
                    item.tag.get(Int_ONE)
                ).setVisible(R.id.item_shouye_category_lable02Tv_shop, true)
                helper.setText(
                    R.id.item_shouye_category_lable03Tv_shop,
                    item.tag.get(Int_TWO)
                ).setVisible(R.id.item_shouye_category_lable03Tv_shop, true)
                var tagName = ""
                var s = 0
                // Adds the combined length of all three tags plus one full-width space, then three
                // ASCII spaces.
                while (s <= (item.tag.get(0).length+item.tag.get(1).length+item.tag[2].length)){
                    tagName +="　"
                    s++
                }
                tagName+="   "
                helper.setText(
                    R.id.item_shouyeBottom_titleId_shop,
                    tagName+item.goods_name
                )
            }
        }
    }

}
