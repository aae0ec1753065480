/*
 * Shows a full-screen QR sharing popup from popupwindow_good_erweima. The caller fills imageView
 * with the code image. Save, moments, friends and taps on the pop_layout_goods area all go to the
 * caller's one click listener, which tells them apart by view id.
 */
package com.ixdavio.supplier.utils.view.pupuwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixdavio.supplier.R;

/**
 * Description :商品二维码分享
 */

public class GoodErweimaPopupwindow  extends PopupWindow {
    private View view;
    /**
     * Public so the caller can set the QR image after construction.
     */
    public ImageView imageView;
    private Context mContext;
    public GoodErweimaPopupwindow(Activity activity, View.OnClickListener itemsOnClick) {
        this.view = LayoutInflater.from(activity).inflate(R.layout.popupwindow_good_erweima,null);
        imageView=view.findViewById(R.id.iv_Erweima_goods);
        this.view.findViewById(R.id.popupLongShare_goods).setOnClickListener(itemsOnClick);  //保存图片
        this.view.findViewById(R.id.popupGoodErweima_frendsQuan_goods).setOnClickListener(itemsOnClick);//朋友圈
        this.view.findViewById(R.id.popupGoodErweima_frends_goods).setOnClickListener(itemsOnClick);//朋友
        // Clicks on this area also go to the caller's listener, so closing the popup from here is
        // left to the caller.
        this.view.findViewById(R.id.pop_layout_goods).setOnClickListener(itemsOnClick);
        //设置其他地方点击是否有效
        setOutsideTouchable(true);
        // 设置View
        this.setContentView(view);
        // 设置宽高
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // 设置背景
        this.setBackgroundDrawable(new BitmapDrawable());
        //设置动画效果
        this.setAnimationStyle(R.style.take_photo_anim);
    }
}
