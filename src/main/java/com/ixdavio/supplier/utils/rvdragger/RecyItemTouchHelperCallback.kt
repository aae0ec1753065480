package com.ixdavio.supplier.utils.rvdragger

import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.Collections

/**
 * Reorders a BaseQuickAdapter's items by dragging: in all four directions on a grid, up and down
 * on a list, never by swiping. With isLongPressDragEnabled false a drag starts only from the
 * caller's ItemTouchHelper.startDrag; with isDragEnabled false items don't move at all.
 */
class RecyItemTouchHelperCallback(
    private val adapter: BaseQuickAdapter<*, *>?,
    private val isLongPressDragEnabled: Boolean,
    private val isDragEnabled: Boolean
) : ItemTouchHelper.Callback() {

    override fun isLongPressDragEnabled(): Boolean = isLongPressDragEnabled

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (!isDragEnabled) {
            return makeMovementFlags(0, 0)
        }
        val dragFlags = if (recyclerView.layoutManager is GridLayoutManager) {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        } else {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
        return makeMovementFlags(dragFlags, 0)
    }

    /** Moves the dragged item one slot at a time, so the data keeps the order shown. */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val adapter = adapter ?: return false
        val headers = adapter.headerLayoutCount
        val from = viewHolder.adapterPosition - headers
        val to = target.adapterPosition - headers
        val data = adapter.data
        if (from < 0 || to < 0 || from >= data.size || to >= data.size) {
            return false
        }
        if (from < to) {
            for (i in from until to) {
                Collections.swap(data, i, i + 1)
            }
        } else {
            for (i in from downTo to + 1) {
                Collections.swap(data, i, i - 1)
            }
        }
        adapter.notifyItemMoved(from + headers, to + headers)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    /** The dragged item is greyed while it moves. */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder?.itemView?.setBackgroundColor(Color.LTGRAY)
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.setBackgroundColor(0)
    }
}
