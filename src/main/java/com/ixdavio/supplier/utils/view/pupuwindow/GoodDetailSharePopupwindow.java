/*
 * Builds a full-width share sheet from popupwindow_goods_detail_share and wraps its height. The
 * cancel image and the four share entries all go to the one click listener the caller passes,
 * which tells them apart by view id. The popup takes focus and opens and closes with the
 * take_photo_anim style.
 */
package com.ixdavio.supplier.utils.view.pupuwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixdavio.supplier.R;

/**
 * Description :分享
 */

public class GoodDetailSharePopupwindow extends PopupWindow {

    private View view;

    public GoodDetailSharePopupwindow(Context context, View.OnClickListener itemsOnClick) {
        this.view = LayoutInflater.from(context).inflate(R.layout.popupwindow_goods_detail_share,null);
        this.view.findViewById(R.id.popupGoodDetailShare_cancelImg).setOnClickListener(itemsOnClick);
        this.view.findViewById(R.id.shareShop_popupErweima).setOnClickListener(itemsOnClick);
        this.view.findViewById(R.id.shareShop_goodsUrl).setOnClickListener(itemsOnClick);
        this.view.findViewById(R.id.shareShop_popupFriend).setOnClickListener(itemsOnClick);
        this.view.findViewById(R.id.shareShop_wx_group).setOnClickListener(itemsOnClick);

        setOutsideTouchable(true);
        // 设置View
        this.setContentView(view);
        // 设置宽高
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // Focusable so the popup receives key events, which lets the back key dismiss it.
        this.setFocusable(true);

        // 设置背景
        this.setBackgroundDrawable(new BitmapDrawable());
         //设置动画效果
        this.setAnimationStyle(R.style.take_photo_anim);
        //点击弹窗内容上方区域时关闭
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // Lifting the finger above the top edge of pop_layout, measured in root
                // coordinates, dismisses the sheet. For example, with that top at 400, lifting at
                // y=250 closes it and lifting at y=500 leaves it open. Returning true consumes
                // every touch that reaches the root.
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });
    }
}
