package com.ixdavio.supplier.utils.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

/**
 * @描述：自动居中的横向列表
 * A horizontal list that, whenever a scroll or fling ends, settles the item nearest the middle
 * in the middle.
 */
class AutoLocateHorizontalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle) {

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        LinearSnapHelper().attachToRecyclerView(this)
    }
}
