/*
 * Click listener that passes a click on to onMultiClick only if at least 800 ms have passed since
 * the last click it passed on; subclasses override onMultiClick.
 */
package com.ixdavio.supplier.utils.widget;

import android.view.View;

public class OnMultiClickListener implements View.OnClickListener{

    //两次点击按钮之间的点击间隔不能少于800毫秒
    private static final int MIN_CLICK_DELAY_TIME = 800;
    private long lastClickTime;

    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click passes.
        if(currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME){
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }

    public void onMultiClick(View v){

    }


}
