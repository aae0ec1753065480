/*
 * Callbacks a paging component uses to report setup, page release, page selection and positions to
 * blur.
 */
package com.ixdavio.supplier.utils.widget

interface OnViewPagerListener {
    //初始化完成
    fun onInitComplete()
    //释放页面
    fun onPageRelease(isNext:Boolean,position: Int)
    //选中页面
    fun onPageSelected(position: Int,isBottom:Boolean)
    //需要对某些位置进行虚化
    fun needBulr(vararg blurPos:Int)
}
