/*
 * Gives the adapter library's LoadMoreView its footer layout and the ids of the loading, failed
 * and end views inside it, which the library shows according to the load state.
 */
package com.ixdavio.supplier.utils.view.loadmore

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.ixdavio.supplier.R

/**
 * @描述：列表加载更多的底部
 * "正在加载...", "加载失败，点击重试" or "没有更多了", after the list's state.
 */
class CustomLoadMoreView : LoadMoreView() {

    override fun getLayoutId(): Int = R.layout.view_custom_load_more

    override fun getLoadingViewId(): Int = R.id.load_more_loading_view

    override fun getLoadFailViewId(): Int = R.id.load_more_load_fail_view

    override fun getLoadEndViewId(): Int = R.id.load_more_load_end_view
}
