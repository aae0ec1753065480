/*
 * Lets a handler receive the goods-list item whose delete was clicked.
 */
package com.ixdavio.supplier.view

import com.ixdavio.supplier.model.CommitOrderSecondBean

interface OrderCommitClikView {
    fun clikDelet(item: CommitOrderSecondBean.Goodlist)
}
