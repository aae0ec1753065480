package com.ixdavio.supplier.utils.view.decoration

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * @描述：网格列表间距
 * horizontal px between the columns and vertical px between the rows; no space at the outer
 * edges. Each item in a row gives up the same width.
 */
class GridLayoutItemDecoration(private val spanCount: Int) : RecyclerView.ItemDecoration() {

    private var horizontalSpace = 0
    private var verticalSpace = 0

    fun setDivideParams(horizontal: Int, vertical: Int) {
        horizontalSpace = horizontal
        verticalSpace = vertical
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) {
            return
        }
        val column = position % spanCount
        outRect.left = column * horizontalSpace / spanCount
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount
        outRect.top = if (position >= spanCount) verticalSpace else 0
    }
}
