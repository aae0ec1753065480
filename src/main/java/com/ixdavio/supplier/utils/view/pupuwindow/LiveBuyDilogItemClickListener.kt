/*
 * A file-private item click listener whose onItemClick ignores every click it receives.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

private object LiveBuyDilogItemClickListener:BaseQuickAdapter.OnItemClickListener{
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
    }

}
