/*
 * Binds CategoryBean.Data rows into item_shouye_category. For each row it picks a shop layout or a
 * vip layout according to ConstansTypeValue.isStoreAndPush(). In the shop layout, a shelf button
 * stores the clicked row in clikBean and sends its id to UpperShelfPresenter.doHttp: Int_ZREO asks
 * to add the row, Int_ONE to remove it. onMsgResult then toasts the reply, writes "1" or "0" into
 * that stored row's is_onshelf and refreshes the list, so the next bind repaints the button
 * through setColor. Both layouts share one Glide RequestOptions built in init, and both pad the
 * title with spaces sized to the tag labels.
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
import com.ixdavio.supplier.model.CategoryBean
import com.ixdavio.supplier.model.ReturnBean
import com.ixdavio.supplier.presenter.UpperShelfPresenter
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.ShareInfoHelper
import com.ixdavio.supplier.view.IReturnItemView

/**
 * Implements IReturnItemView so that it can be handed to UpperShelfPresenter as its view.
 * ConstantIntValue and ConstantStringValue supply Int_ZREO, Int_ONE, Int_TWO, Int_THREE and
 * STR_GOODS_ID, which are used unqualified below.
 */
class CategoryGoodsAdapter(var activity: Activity) :  BaseQuickAdapter<CategoryBean.Data, MyBaseViewHolder>(R.layout.item_shouye_category),ConstantIntValue,IReturnItemView,ConstantStringValue{


    /**
     * Row whose shelf button was clicked most recently. It stays null until the first click, and
     * onMsgResult updates only this row.
     */
    var clikBean: CategoryBean.Data?=null
    /**
     * Replaced by a new ShareInfoHelper on every share click, so only the latest one is kept.
     */
    var shareHelper: ShareInfoHelper?=null
    var  presenter:UpperShelfPresenter?=null
    var requestOptins: RequestOptions?=null


    init {
        // Hands this adapter to UpperShelfPresenter as its IReturnItemView, together with the
        // activity.
        presenter=UpperShelfPresenter(this,activity)
        // Shared by every bind in both layouts: corners rounded with radius 22, and goods_null_img
        // shown as placeholder while loading and as the error image when a load fails.
        requestOptins = RequestOptions.bitmapTransform(RoundedCorners(22))
        requestOptins!!.placeholder(R.mipmap.goods_null_img)
        requestOptins!!.error(R.mipmap.goods_null_img)
    }

    /**
     * Needs clikBean to be set by a shelf click first, otherwise the !! below throws. The reply is
     * parsed as ReturnBean.MainData, and its status.error_desc is toasted whatever item is. Item
     * Int_ZREO marks the row as on shelf ("1") and Int_ONE as off ("0"). Any other value changes
     * no row but still refreshes.
     */
    override fun onMsgResult(item: Int, result: String) {
        val data = Gson().fromJson(result, ReturnBean.MainData::class.java)
        ToastCommonUtils.showCommonToast(activity,data.status.error_desc)
        run {
            if (item == Int_ZREO) {  //上架成功
                clikBean!!.is_onshelf ="1"
            }else if (item == Int_ONE){
                clikBean!!.is_onshelf="0"

            }
            // Rebinds every row, not just the clicked one; layoutShop then reads the new
            // is_onshelf and setColor repaints the button.
            notifyDataSetChanged()//刷新适配器
        }
    }


    /**
     * Each branch shows its own container and hides the other, so a recycled view that last held
     * the other layout is switched correctly.
     */
    override fun convert(helper: MyBaseViewHolder, item: CategoryBean.Data) {
        if (ConstansTypeValue.isStoreAndPush()){
            layoutShop(item,helper)
        }else{
            layoutVip(item,helper)
        }
    }


    //铺货
    fun layoutShop(item: CategoryBean.Data, helper: MyBaseViewHolder) {
        helper.getView<LinearLayout>(R.id.layout_vip).visibility=View.GONE
        helper.getView<LinearLayout>(R.id.layout_shop).visibility=View.VISIBLE

        // is_onshelf "1" paints the remove action; null, empty or any other value paints the add
        // action.
        var view_add_shop=helper.getView<TextView>(R.id.tv_add_shop)
        if (!StringUtils.isEmpty(item.is_onshelf)) {
            if (item.is_onshelf.equals("1")) {
                setColor(view_add_shop, true)
            } else {
                setColor(view_add_shop, false)
            }
        }else{
            setColor(view_add_shop, false)
        }
        //店铺 上架下架
        view_add_shop.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (!StringUtils.isEmpty(item.is_onshelf)) {
                    clikBean = item
                    val params: MutableMap<String,String> = HashMap()//创建参数map
                    // The request carries only the goods id under STR_GOODS_ID; the add or remove
                    // choice travels as the third doHttp argument.
                    params[STR_GOODS_ID] = item.id
                    if (!item.is_onshelf.equals("1")) {//1是已加入，0是未加入
                        //未加入店铺
                        presenter!!.doHttp(activity, params,Int_ZREO)
                    } else {//已加入  点击后变成未加入
                        presenter!!.doHttp(activity, params,Int_ONE)
                    }
                }
            }
        })

        var tv_show_buy=helper.getView<TextView>(R.id.tv_show_buy)
        // Each click builds a fresh ShareInfoHelper anchored to this same tv_show_buy view and
        // starts it with setShare.
        tv_show_buy.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (StringUtils.isEmpty(item.split_money)){//没有返利金额时传0.0
                    shareHelper = ShareInfoHelper(activity,helper.getView(R.id.tv_show_buy), item.id, "0.0",true,null,null)
                }else{
                    shareHelper = ShareInfoHelper(activity,helper.getView(R.id.tv_show_buy), item.id, item.split_money,true,null,null)
                }
                shareHelper!!.setShare()

            }

        })

        // Both branches load into the image view through requestOptins, so each bind issues a new
        // request for the recycled view and the fallback image settings still apply.
        if (item.goods_thumb != null) {
            Glide.with(mContext).load(item.goods_thumb)
                .apply(requestOptins!!)
                .into(helper.getView<ImageView>(R.id.item_shouye_category_imgId_shop))
        } else {
            Glide.with(mContext).load("")
                .apply(requestOptins!!)
                .into(helper.getView<ImageView>(R.id.item_shouye_category_imgId_shop))
        }
        if (item.tag != null) {
            // Only sizes 1 to 3 show labels. An empty list or more than three tags hides the labels
            // and shows the plain title. Every element must be a String or the cast throws.
            val size = item.tag.size
            if (size == Int_ONE) {
                helper.setVisible(R.id.item_shouye_category_lable01Tv_shop, true)
                    .setVisible(R.id.item_shouye_category_lable02Tv_shop, false)
                    .setVisible(R.id.item_shouye_category_lable03Tv_shop, false)
                    .setText(R.id.item_shouye_category_lable01Tv_shop, item.tag[Int_ZREO])

                // Adds one U+3000 per character of the tag text, then three ASCII spaces, then the
                // name. Example: tag "新品" has length 2, so the range 0..1 adds two full-width
                // spaces. The title then reads two full-width spaces, three spaces and goods_name.
                // An empty tag gives the range 0..-1, which adds nothing.
                var paddName:String=""
                for (i in 0..item.tag[0].length-1){
                    paddName+="　"   //加个文字大小的空格字符 U+3000    上推
                }
                paddName+="   "+item.goods_name
                helper.setText(R.id.item_shouye_category_titleId_shop, paddName)
            } else if (size == Int_TWO) {
                helper.setVisible(R.id.item_shouye_category_lable01Tv_shop, true)
                    .setVisible(R.id.item_shouye_category_lable02Tv_shop, true)
                    .setVisible(R.id.item_shouye_category_lable03Tv_shop, false)
                    .setText(R.id.item_shouye_category_lable01Tv_shop, item.tag[Int_ZREO])
                    .setText(R.id.item_shouye_category_lable02Tv_shop, item.tag[Int_ONE])
                var paddName:String=""
                // Counts the characters of both tags together: lengths 1 and 2 give the range
                // 0..2, so three full-width spaces come before the name.
                for (i in 0..item.tag[0].length+item.tag[1].length-1){
                    paddName+="　"   //加个文字大小的空格字符 U+3000    上推
                }
                paddName+="   "+item.goods_name
                helper.setText(R.id.item_shouye_category_titleId_shop, paddName)
            } else if (size == Int_THREE) {
                helper.setVisible(R.id.item_shouye_category_lable01Tv_shop, true)
                    .setVisible(R.id.item_shouye_category_lable02Tv_shop, true)
                    .setVisible(R.id.item_shouye_category_lable03Tv_shop, true)
                    .setText(R.id.item_shouye_category_lable01Tv_shop, item.tag[Int_ZREO])
                    .setText(R.id.item_shouye_category_lable02Tv_shop, item.tag[Int_ONE])
                    .setText(R.id.item_shouye_category_lable03Tv_shop, item.tag[Int_TWO])
                var paddName:String=""
                // Same padding over all three tags: lengths 2, 2 and 1 give the range 0..4, so
                // five full-width spaces.
                for (i in 0..item.tag[0].length+item.tag[1].length+item.tag[2].length-1){
                    paddName+="　"   //加个文字大小的空格字符 U+3000    上推
                }
                paddName+="   "+item.goods_name
                helper.setText(R.id.item_shouye_category_titleId_shop, paddName)
            } else {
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



//            是否参加了促销活动
        if (!StringUtils.isEmpty(item.promote_price)) {
            // The shop layout shows no separate original price; when promote_price is empty,
            // shop_price fills the same field.
            helper.setText(R.id.item_shouye_category_priceTv_shop, item.promote_price)
        } else {
            helper.setText(R.id.item_shouye_category_priceTv_shop, item.shop_price)
        }

//            有返利金额，设置返利；否则返利这里显示0.0
        if (!StringUtils.isEmpty(item.split_money)) {
            // split_money is shown as given; the same value, or "0.0", is what the share click
            // passes to ShareInfoHelper.
            helper.setText(R.id.item_shouye_category_earnTv, item.split_money)
        } else {
            helper.setText(R.id.item_shouye_category_earnTv, "0.0")
        }
        //鬼销
        if (StringUtils.isEmpty(item.ghost_count.toString())) {
            // The stock field shows the string form of ghost_count, and "0" only when that string
            // is empty.
            helper.setText(R.id.item_shouye_category_stockTv, "0")
        } else {
            helper.setText(R.id.item_shouye_category_stockTv, item.ghost_count.toString())
        }
    }



    /**
     * Applies the same image, tag padding and price rules as layoutShop, but on the unsuffixed
     * view ids. It has no shelf or share buttons and shows a sales line instead of rebate and
     * stock fields.
     */
    fun layoutVip(item: CategoryBean.Data, helper: MyBaseViewHolder){
        helper.getView<LinearLayout>(R.id.layout_vip).visibility=View.VISIBLE
        helper.getView<LinearLayout>(R.id.layout_shop).visibility=View.GONE

        if (item.goods_thumb != null) {
            Glide.with(mContext).load(item.goods_thumb)
                .apply(requestOptins!!)
                .into(helper.getView<ImageView>(R.id.item_shouye_category_imgId))
        } else {
            Glide.with(mContext).load("")
                .apply(requestOptins!!)
                .into(helper.getView<ImageView>(R.id.item_shouye_category_imgId))
        }
        if (item.tag != null) {
            val size = item.tag.size
            if (size == Int_ONE) {
                helper.setVisible(R.id.item_shouye_category_lable01Tv, true)
                    .setVisible(R.id.item_shouye_category_lable02Tv, false)
                    .setVisible(R.id.item_shouye_category_lable03Tv, false)
                    .setText(R.id.item_shouye_category_lable01Tv, item.tag[Int_ZREO])

                var paddName:String=""
                for (i in 0..item.tag[0].length-1){
                    paddName+="　"   //加个文字大小的空格字符 U+3000    上推
                }
                paddName+="   "+item.goods_name
                // Same padding rule as the shop layout: one full-width space per tag character,
                // then three spaces and goods_name.
                helper.setText(R.id.item_shouye_category_titleId, paddName)
            } else if (size == Int_TWO) {
                helper.setVisible(R.id.item_shouye_category_lable01Tv, true)
                    .setVisible(R.id.item_shouye_category_lable02Tv, true)
                    .setVisible(R.id.item_shouye_category_lable03Tv, false)
                    .setText(R.id.item_shouye_category_lable01Tv, item.tag[Int_ZREO])
                    .setText(R.id.item_shouye_category_lable02Tv, item.tag[Int_ONE])
                var paddName:String=""
                for (i in 0..item.tag[0].length+item.tag[1].length-1){
                    paddName+="　"   //加个文字大小的空格字符 U+3000    上推

                }
                paddName+="   "+item.goods_name
                helper.setText(R.id.item_shouye_category_titleId, paddName)
            } else if (size == Int_THREE) {
                helper.setVisible(R.id.item_shouye_category_lable01Tv, true)
                    .setVisible(R.id.item_shouye_category_lable02Tv, true)
                    .setVisible(R.id.item_shouye_category_lable03Tv, true)
                    .setText(R.id.item_shouye_category_lable01Tv, item.tag[Int_ZREO])
                    .setText(R.id.item_shouye_category_lable02Tv, item.tag[Int_ONE])
                    .setText(R.id.item_shouye_category_lable03Tv, item.tag[Int_TWO])
                var paddName:String=""
                for (i in 0..item.tag[0].length+item.tag[1].length+item.tag[2].length-1){
                    paddName+="　"   //加个文字大小的空格字符 U+3000    上推
                }
                paddName+="   "+item.goods_name
                helper.setText(R.id.item_shouye_category_titleId, paddName)
            }
        } else {
            helper.setVisible(R.id.item_shouye_category_lable01Tv, false)
                .setVisible(R.id.item_shouye_category_lable02Tv, false)
                .setVisible(R.id.item_shouye_category_lable03Tv, false)
            helper.setText(R.id.item_shouye_category_titleId, item.goods_name)
        }


/*
促销价格不为空，用促销价格；否则用原价
 */

        if (!StringUtils.isEmpty(item.promote_price)) {
            helper.setText(R.id.item_shouye_category_priceTv, item.promote_price)
        } else {
            helper.setText(R.id.item_shouye_category_priceTv, item.shop_price)
        }
        //销量
        helper.setText(R.id.item_shouye_category_marketPriceTv, "销量：" + item.ghost_count)
    }


    /**
     * isbool true means the row is already on the shop shelf, so the button offers removal (下架店铺)
     * in mainColor on the red hollow background. False offers adding (上架店铺) in grey on the grey
     * hollow background.
     */
    fun setColor(textView: TextView, isbool: Boolean) {
        if (isbool) {
            textView!!.text = ("下架店铺")
            textView.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.mainColor
                )
            )
            textView.setBackgroundResource(R.drawable.red_circle_hollow_bg)
        } else {
            textView!!.text = ("上架店铺")
            textView.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.textShouAdver_grey
                )
            )
            textView.setBackgroundResource(R.drawable.grey_circle_hollow_bg)
        }
    }


}
