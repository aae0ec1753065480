package com.ixdavio.supplier.utils.view.decoration

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

/**
 * @描述：瀑布流间距
 * leftEdge/rightEdge px at the outer sides, columnSpace px between the columns, rowSpace px
 * between the items of a column, topEdge above the first row and bottomEdge below every last
 * item (all px).
 */
class StaggeredSpaceDecoration(private val leftEdge: Int, private val rightEdge: Int, private val columnSpace: Int,
                               private val rowSpace: Int, private val topEdge: Int, private val bottomEdge: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val params = view.layoutParams
        val manager = parent.layoutManager
        if (position == RecyclerView.NO_POSITION || manager !is StaggeredGridLayoutManager ||
            params !is StaggeredGridLayoutManager.LayoutParams) {
            return
        }
        val spanCount = manager.spanCount
        val itemCount = state.itemCount
        if (params.isFullSpan) {
            outRect.left = leftEdge
            outRect.right = rightEdge
        } else {
            val column = Math.max(0, params.spanIndex)
            // Every column gives up the same total width: the edges and gaps shared out.
            val total = leftEdge + rightEdge + columnSpace * (spanCount - 1)
            val share = total / spanCount
            // Column c starts leftEdge + c * (columnSpace - share) in, so the two sides of a gap
            // add up to columnSpace and the last column ends rightEdge from the side.
            val left = leftEdge + column * (columnSpace - share)
            outRect.left = left
            outRect.right = share - left
        }
        outRect.top = if (position < spanCount) topEdge else rowSpace
        if (position >= itemCount - spanCount) {
            outRect.bottom = bottomEdge
        }
    }
}
