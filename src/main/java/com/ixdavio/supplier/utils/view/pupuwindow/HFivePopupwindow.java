/*
 * Shows a full-screen H5 goods share popup from popupwindow_h_five. The caller reaches the two
 * image views, the layout_iv container and the scroll view through public fields. The friends,
 * moments and save taps go to the caller's listener. Taps on tv_diss, and on the root itself,
 * dismiss the popup here.
 */
package com.ixdavio.supplier.utils.view.pupuwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixdavio.supplier.R;

/**
 * Description :H5商品二维码分享
 */

public class HFivePopupwindow  extends PopupWindow {
    private View view;
    /**
     * Public so the caller can fill or read these views after construction; this class only looks
     * them up.
     */
    public ImageView iv_Hfive;
    public View layoutIV;
    public NestedScrollView scroll_view;
    public ImageView iv_code;
    public HFivePopupwindow(Activity activity, View.OnClickListener itemsOnClick) {
        this.view = LayoutInflater.from(activity).inflate(R.layout.popupwindow_h_five,null);
        iv_Hfive=view.findViewById(R.id.iv_Hfive);
        layoutIV=view.findViewById(R.id.layout_iv);
        scroll_view=view.findViewById(R.id.scroll_view);
        iv_code=view.findViewById(R.id.iv_code);
        this.view.findViewById(R.id.popupGoodErweima_frends_hFive).setOnClickListener(itemsOnClick);//朋友
        this.view.findViewById(R.id.popupGoodErweima_frendsQuan_hFive).setOnClickListener(itemsOnClick);//朋友圈
        this.view.findViewById(R.id.popupLongShare_hFive).setOnClickListener(itemsOnClick);  //保存图片

        this.view.findViewById(R.id.tv_diss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // A click reaches the root only when no child consumes it, so a tap on the bare backdrop
        // closes the popup.
        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //设置其他地方点击是否有效
        setOutsideTouchable(true);
        // 设置View
        this.setContentView(view);
        // 设置宽高
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // Focusable so the popup receives key events, which lets the back key dismiss it.
        this.setFocusable(true);
        // 设置背景
        this.setBackgroundDrawable(new BitmapDrawable());
        //设置动画效果
        this.setAnimationStyle(R.style.take_photo_anim);
    }
}
