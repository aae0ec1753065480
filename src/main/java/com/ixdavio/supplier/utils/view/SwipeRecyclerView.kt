package com.ixdavio.supplier.utils.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

/**
 * @描述：可拖动排序的列表
 * The list of the shop's sort screen; the screen adds the drag-to-sort touch helper itself.
 */
class SwipeRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle)
