package com.ixdavio.supplier.utils.tool

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dawn.videoplayerlibrary.JZVideoPlayerStandard
import com.stx.xhb.xbanner.XBanner
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.GoodsShopItemAdpter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.GoodsInfoNewBean
import com.ixdavio.supplier.model.TopGood
import com.ixdavio.supplier.utils.view.TagTextView
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.XBannerVideosView

/**
 * Binds and wires the goods detail header views; the view fields are usable only after
 * initOtherView.
 */
public class GoodsInfoUtil: ConstantIntValue, ConstantStringValue {
    lateinit var shopGoodsAdpter: GoodsShopItemAdpter
    lateinit var itemBean: GoodsInfoNewBean.Data
    /**
     * Controls whether the hot sales label shows after a banner page change.
     */
    var isHotShow = false
    /**
     * 初始化其他控件
     */
    fun initOtherView(headBodyView: View) {
        // Every lateinit view below is assigned only here, so this method must run before any
        // other member touches them, or the access throws UninitializedPropertyAccessException.
        view_line_seven = headBodyView.findViewById(R.id.view_line_seven);
        view_line_sixe = headBodyView.findViewById(R.id.view_line_sixe);
        view_line_for = headBodyView.findViewById(R.id.view_line_for);
        video_xbanner = headBodyView.findViewById(R.id.video_xbanner);
        view_line_five = headBodyView.findViewById(R.id.view_line_five);
        progress_sales = headBodyView.findViewById(R.id.progress_sales);
        tv_sales_progressbar = headBodyView.findViewById(R.id.tv_sales_progressbar);
        tv_special_sale = headBodyView.findViewById(R.id.tv_special_sale);
        tv_hour = headBodyView.findViewById(R.id.tv_hour);
        tv_minute = headBodyView.findViewById(R.id.tv_minute);
        tv_second = headBodyView.findViewById(R.id.tv_second);
        view_line_one = headBodyView.findViewById(R.id.view_line_one);
        tv_old_price = headBodyView.findViewById(R.id.tv_old_price);
        tv_bannerpage = headBodyView.findViewById(R.id.tv_bannerpage);
        constraintLayout_banner = headBodyView.findViewById(R.id.constraintLayout_banner);
        tv_hot_sales = headBodyView.findViewById(R.id.tv_hot_sales);
        tv_promotion_sales = headBodyView.findViewById(R.id.tv_promotion_sales);
        tv_sale_price = headBodyView.findViewById(R.id.tv_sale_price);
        constraintLayout_one = headBodyView.findViewById(R.id.constraintLayout_one);
        tv_in_stock = headBodyView.findViewById(R.id.tv_in_stock);
        iv_limited_time_sale = headBodyView.findViewById(R.id.iv_limited_time_sale);
        layout_limit_time = headBodyView.findViewById(R.id.layout_limit_time);
        tv_over_time = headBodyView.findViewById(R.id.tv_over_time);
        tv_sale_price_two = headBodyView.findViewById(R.id.tv_sale_price_two);
        tv_old_price_two = headBodyView.findViewById(R.id.tv_old_price_two);
        tv_monthly_sales = headBodyView.findViewById(R.id.tv_monthly_sales);
        tv_goods_name = headBodyView.findViewById(R.id.tv_goods_name);
        tv_purse_bag = headBodyView.findViewById(R.id.tv_purse_bag);
        tv_type_tag = headBodyView.findViewById(R.id.tv_type_tag);
        tv_prompt = headBodyView.findViewById(R.id.tv_prompt);
        layout_coupon_addview = headBodyView.findViewById(R.id.layout_coupon_addview);
        layout_coupon = headBodyView.findViewById(R.id.layout_coupon);
        view_line_two = headBodyView.findViewById(R.id.view_line_two);
        layout_promotion_addview = headBodyView.findViewById(R.id.layout_promotion_addview);
        layout_promotion = headBodyView.findViewById(R.id.layout_promotion);
        view_line_three = headBodyView.findViewById(R.id.view_line_three);
        tv_goods_service = headBodyView.findViewById(R.id.tv_goods_service);
        layout_service = headBodyView.findViewById(R.id.layout_service);
        xbanner_goodsinfo = headBodyView.findViewById(R.id.xbanner_goodsinfo);
        iv_goods_shop = headBodyView.findViewById(R.id.iv_goods_shop);
        tv_goods_shop_name = headBodyView.findViewById(R.id.tv_goods_shop_name);
        layout_goods_shop = headBodyView.findViewById(R.id.layout_goods_shop);
        recyclerView_shop_goods = headBodyView.findViewById(R.id.recyclerView_shop_goods);

        //复制标题
        tv_goods_name.setOnLongClickListener {
            // An empty title is neither copied nor confirmed with a toast.
            if(!strUtil.isEmpty(tv_goods_name.text.toString())){
                strUtil.setCopy(activity as Context,tv_goods_name.text.toString())
                ToastCommonUtils.showCommonToast(activity as Context, "复制成功")
            }
            // Returning true consumes the long press, so no normal click follows it, even when the
            // title is empty.
            true
        }
        // The shop goods list sits inside the outer scrolling header, so its own nested scrolling
        // is turned off and it scrolls with the page.
        recyclerView_shop_goods.setNestedScrollingEnabled(false)
        setRecyclerViewFocus(recyclerView_shop_goods)
        shopGoodsAdpter = GoodsShopItemAdpter()
        // Items are cast to TopGood, so the adapter must only hold TopGood entries.
        shopGoodsAdpter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            starActivity((adapter.getItem(position) as TopGood).goods_id.toString())
        }
        // Reads the item from the view's tag, so each banner view must carry a TopGood as its tag
        // or this cast throws.
        video_xbanner.loadImage{ _, view, _ ->
            Glide.with(activity as Context).load((view?.tag as TopGood).image)  .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(view as ImageView);
        }

        video_xbanner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Stops any playing video whenever the banner changes page, so a clip from the
                // page just left does not keep playing.
                JZVideoPlayerStandard.releaseAllVideos()
                tv_bannerpage.visibility = View.VISIBLE;
                // Only read when a page is selected, so changing isHotShow has no effect until the
                // next page change.
                if (isHotShow) {
                    tv_hot_sales.visibility = View.VISIBLE;
                } else {
                    tv_hot_sales.visibility = View.GONE;
                }
                // Page indicator from the 0-based position, so the third page of five banner items
                // shows "3/5". The count is read again on every page change, so it follows the
                // current banner data.
                tv_bannerpage.text = "${(position + 1)}/${(video_xbanner.mDatas as ArrayList<String>).size}"
            }

        });
        // Runs after the banner's image loader and page listener are attached.
        initBanner()
        // Service, specification, shop, coupon and promotion rows all share one click listener.
        layout_service.setOnClickListener(onclikView)
        // The specification row is looked up only to attach the listener and is not kept in a
        // field.
        headBodyView.findViewById<LinearLayout>(R.id.layout_specification_chose).setOnClickListener(onclikView)
        layout_goods_shop.setOnClickListener(onclikView)
        layout_coupon.setOnClickListener(onclikView) //优惠券
        layout_promotion.setOnClickListener(onclikView) //促销
    }

    private val onclikView: View.OnClickListener
    lateinit var constraintLayout_banner: ConstraintLayout
    lateinit var layout_limit_time: LinearLayout
    lateinit var view_line_two: View;
    lateinit var view_line_one: View;
    lateinit var view_line_three: View;
    lateinit var view_line_sixe: View;
    lateinit var view_line_five: View;
    lateinit var view_line_seven: View;
    lateinit var view_line_for: View;
    lateinit var constraintLayout_one: ConstraintLayout;
    lateinit var tv_bannerpage: TextView;
    lateinit var tv_special_sale: TextView;
    lateinit var tv_old_price: TextView;
    lateinit var tv_in_stock: TextView;
    lateinit var progress_sales: ProgressBar;
    lateinit var tv_sales_progressbar: TextView;
    lateinit var tv_hour: TextView;
    lateinit var tv_minute: TextView;
    lateinit var tv_second: TextView;
    lateinit var tv_sale_price: TextView;
    lateinit var tv_sale_price_two: TextView;
    lateinit var tv_old_price_two: TextView;
    lateinit var tv_monthly_sales: TextView;
    lateinit var tv_goods_name: TagTextView;
    lateinit var tv_purse_bag: TextView;
    lateinit var tv_type_tag: TextView;
    lateinit var tv_prompt: TextView;
    lateinit var video_xbanner: XBannerVideosView;
    lateinit var xbanner_goodsinfo: XBanner;
    lateinit var iv_goods_shop: ImageView;
    lateinit var iv_limited_time_sale: ImageView;
    lateinit var layout_coupon: LinearLayout;
    lateinit var layout_coupon_addview: LinearLayout;
    lateinit var layout_goods_shop: LinearLayout;
    lateinit var layout_promotion: LinearLayout;
    lateinit var layout_promotion_addview: LinearLayout;
    lateinit var layout_service: LinearLayout;
    lateinit var recyclerView_shop_goods: RecyclerView;
    lateinit var tv_goods_service: TextView;
    lateinit var tv_goods_shop_name: TextView;
    lateinit var tv_hot_sales: TextView;
    lateinit var tv_over_time: TextView;
    lateinit var tv_promotion_sales: TextView;
}
