/*
 * Binds each FeaturedListBean.Data item into a live-list row: the cover and anchor avatar, name,
 * title, like count, a state badge with a watch count, and the first product. BaseQuickAdapter
 * calls convert once per bound row. The constructor's type chooses which avatar field is used. The
 * state from StringUtils.getLiveState chooses one of three badge styles, and whether yuyue or
 * memberNum feeds the watch count. convert writes into the item, replacing null counts with "0"
 * before they are parsed.
 */
package com.ixdavio.supplier.adapter

import android.content.Context
import android.graphics.Color

import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenteno.easyglide.EasyGlide
import com.fenteno.easytext.widget.EasyTextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.model.FeaturedListBean
import com.ixdavio.supplier.utils.tool.NumberUtils
import com.ixdavio.supplier.utils.tool.StringUtils

/**
 * A type of 0 makes the avatar come from userPortrait; any other value uses userHeadimg. All image
 * loads use the constructor's context.
 */
class LiveCategoryListAdateper(context: Context,type:Int) : BaseQuickAdapter<FeaturedListBean.Data, MyBaseViewHolder>(R.layout.item_live_with_good),
    ConstantIntValue {

    var context = context
    var type=type
    var strUtils : StringUtils = StringUtils()
    var options : RequestOptions?=null
    override fun convert(helper: MyBaseViewHolder, item: FeaturedListBean.Data) {
        // The whole body sits inside also, so it is the same holder as helper.
        helper.also {EasyGlide.loadImage(context, item.cover,it.getView(R.id.img_live_bg),R.mipmap.goods_null_img)
        var head = item.userHeadimg
        if(type==0){
            head=item.userPortrait
        }
        EasyGlide.loadCircleImage(context, head, it.getView(R.id.img_anchor_avatar), R.mipmap.head_default)
        // The defaults are written into the item itself, so later binds of the same item see "0"
        // rather than null. They must run before the toLong calls below.
        if (item.yuyue==null)
        {
            item.yuyue="0"
        }
        if (item.memberNum==null)
        {
            item.memberNum="0"
        }

            it.setText(R.id.tv_anchor_name,item.userName);
            it.setText(R.id.tv_live_title,item.title);
            // Counts above 10000 are shown in units of ten thousand with a "w" suffix. For
            // example, praise 25000 gives 2.5, which passes through NumberUtils.getDoubleOne
            // before the suffix is added. Exactly 10000 is shown as "10000".
            if (item.praise>10000)
                it.setText(R.id.tv_like_number,NumberUtils.getDoubleOne(item.praise.toDouble()/10000.toDouble()).toString()+"w");
            else
                it.setText(R.id.tv_like_number,item.praise.toString())

            // The state comes from start_time, is_stopped and is_sub. Only INT_LOSS_ONE, Int_ZREO,
            // Int_ONE and Int_TWO are handled. Any other value leaves the recycled row's previous
            // badge, count and like visibility in place.
            var live_state = strUtils.getLiveState(item.start_time, item.is_stopped, item.is_sub)
            // Both INT_LOSS_ONE and Int_ZREO take the 预告 style. It shows the yuyue count, hides
            // the state icon, and makes the like count invisible while keeping its space.
            if (live_state==INT_LOSS_ONE||live_state== Int_ZREO)
            {
                // yuyue must hold an integer string, or toLong() throws.
                if (item.yuyue.toLong()>10000)
                {
                    it.setText(R.id.tv_watch_no,NumberUtils.getDoubleOne(item.yuyue.toDouble()/10000.toDouble()).toString()+"w人想看")
                }
                else
                    it.setText(R.id.tv_watch_no,item.yuyue+"人想看")
                it.setText(R.id.tv_live_state,"预告")
                it.setGone(R.id.img_live_state,false)
                it.setBackgroundRes(R.id.ll_live_state,R.drawable.shape_live_state_notice_bg)
                it.setTextColor(R.id.tv_live_state,Color.parseColor("#FBFBFF"))
                it.setVisible(R.id.tv_like_number,false)
            } else if(live_state== Int_ONE)
            {
                // memberNum must hold an integer string here too. It is non-null only because of
                // the default set above.
                if ( item.memberNum.toLong()>10000)
                {
                    it.setText(R.id.tv_watch_no,NumberUtils.getDoubleOne(item.memberNum.toDouble()/10000.toDouble()).toString()+"w人观看")
                }
                else
                it.setText(R.id.tv_watch_no, item.memberNum + "人观看")
                it.setText(R.id.tv_live_state,"直播中")
                it.setBackgroundRes(R.id.ll_live_state,R.drawable.shape_live_state_on_bg)
                // Only the 直播中 branch shows img_live_state and loads ic_live_state_living into it.
                // The other branches remove it with GONE.
                it.setGone(R.id.img_live_state,true)
                EasyGlide.loadHighQualityImage(context,R.mipmap.ic_live_state_living,it.getView(R.id.img_live_state))
                it.setTextColor(R.id.tv_live_state,Color.parseColor("#F24747"))
                it.setVisible(R.id.tv_like_number,true)
            }else if (live_state== Int_TWO)
            {
                if ( item.memberNum.toLong()>10000)
                {
                    it.setText(R.id.tv_watch_no,NumberUtils.getDoubleOne(item.memberNum.toDouble()/10000.toDouble()).toString()+"w人观看")
                }
                else
                    it.setText(R.id.tv_watch_no, item.memberNum + "人观看")
                it.setText(R.id.tv_live_state,"回放")
                it.setGone(R.id.img_live_state,false)
                it.setBackgroundRes(R.id.ll_live_state,R.drawable.shape_live_state_video_bg)
                it.setTextColor(R.id.tv_live_state,Color.parseColor("#FBFBFF"))
                it.setVisible(R.id.tv_like_number,true)
            }

        // Only the first product is shown. If that element is null, view_good stays visible and
        // keeps whatever a recycled row put there.
        if (item.products.isNotEmpty()) {
            it.setGone(R.id.view_good, true)
            var product =  item.products.get(0)
            if(product!=null)
            {
                EasyGlide.loadRoundCornerImage(context, product.cover,4,it.getView(R.id.img_live_good))
                it.setText(R.id.tv_good_desc, product.name)
                // The price is split into a "¥" left text and the price as the icon text, then
                // build() is called after both are set.
                val priceView = it.getView<EasyTextView>(R.id.tv_good_price)
                priceView.textLeft("¥")
                priceView.icon(product.price)
                priceView.build()
            }
        } else {
            it.setGone(R.id.view_good, false)
        }
        }
    }
}
