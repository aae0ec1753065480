/*
 * Shows a full-width popup holding a wheel picker with confirm and cancel labels, and reports the
 * wheel's current string to an IClikEditView. The constructor inflates and sets up the window.
 * setViewData fills the wheel and hooks a change listener. getInfo sets the receiver that listener
 * forwards to, so it may be called before or after setViewData, but changes made while no receiver
 * is set are dropped.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.ixdavio.supplier.R
import com.ixdavio.supplier.view.IClikEditView

import kankan.wheel.widget.OnWheelChangedListener
import kankan.wheel.widget.WheelView
import kankan.wheel.widget.adapters.ArrayWheelAdapter

/**
 * 文件描述: 共用Popuview 下拉框
 */
class DataWheelViewPopuwindow(var contenxt:Context, viewclik:View.OnClickListener):PopupWindow(){

    var wheelview:WheelView? =null

    var  iclikeInfo:IClikEditView? = null

    init {
        val  view  = LayoutInflater.from(contenxt).inflate(R.layout.popu_data_wheel,null)
        // Both labels share the caller's listener, so the caller tells them apart by view id.
        view.findViewById<TextView>(R.id.tv_over).setOnClickListener(viewclik)
        view.findViewById<TextView>(R.id.tv_cancl).setOnClickListener(viewclik)
        wheelview = view.findViewById<WheelView>(R.id.wheelview)
        wheelview!!.setWheelForeground(R.color.black)
        contentView  = view
       height  = ViewGroup.LayoutParams.WRAP_CONTENT
       width  = ViewGroup.LayoutParams.MATCH_PARENT
       isFocusable = true
       setBackgroundDrawable(BitmapDrawable())
        setAnimationStyle(R.style.take_photo_anim)
    }

    /**
     * 数据设置
     */
    fun setViewData(stringArray: Array<String>){
        wheelview?.let {
            it.setViewAdapter(ArrayWheelAdapter<String>(contenxt, stringArray, 15, 15));// 设置显示数据
            it.addChangingListener(object:OnWheelChangedListener{
                // newValue is the new wheel index and is used directly into stringArray; the first
                // item is not reported until the wheel is moved.
                override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {
                    if(iclikeInfo != null)    iclikeInfo?.onClik(stringArray[newValue])
                }
            })
        }
    }

    /**
     * 点击事件回调
     */
    fun getInfo(iclikeInfo: IClikEditView){
        this.iclikeInfo = iclikeInfo
    }
}
