package com.ixdavio.supplier.view

import android.widget.ImageView

/**
 * Passes the clicked index together with the ImageView that was tapped.
 */
interface IClikBannerView {

    /**
     * 点击回调
     * @param item 点击项
     * @param view 点击view
     */
    fun onClik(item: Int, view: ImageView)


}
