/*
 * Opens a goods popup from the bottom of the screen and keeps it in window, so that a later
 * addPayCar call acts on that same popup. addPayCar does nothing until shareDilog has run at least
 * once.
 */
package com.ixdavio.supplier.utils.view.viewutil

import android.app.Activity
import android.view.Gravity
import android.view.View

import com.ixdavio.supplier.model.GoodsInfoNewBean
import com.ixdavio.supplier.model.LiveGoodsBean
import com.ixdavio.supplier.utils.view.pupuwindow.GoodSizePopupwindow

class GoodsHelper {

    var window: GoodSizePopupwindow? = null
    var windowLive: GoodSizePopupwindow? = null

    /**
     * Each call builds a new popup and replaces the one held in window, so addPayCar always
     * reaches the most recent one.
     */
    fun shareDilog(activity: Activity, view: View, goodsinfo: GoodsInfoNewBean.MainData){
        window = GoodSizePopupwindow(activity,goodsinfo)
        window!!.setIniteShare()
        window!!.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    fun addPayCar(){
        if (window!=null){
            window!!.addBuyCar()
        }
    }

    fun shareLiveDilog(activity: Activity, view: View, goodsinfo:LiveGoodsBean.Good){
    }


}
