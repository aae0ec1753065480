/*
 * Listener contract for actions on ShopCartEntity goods: selection, add, reduce and delete. Each
 * of these item callbacks passes the item, the ShoppingCartSecondChildAdpter and a position.
 * Clearing invalid goods takes an out-projected list, so a list of any subtype is accepted.
 */
package com.ixdavio.supplier.view

import com.ixdavio.supplier.adapter.ShoppingCartSecondChildAdpter
import com.ixdavio.supplier.model.ShopCartEntity

interface BuyCarView {

    /**
     * 选择商品
     */
    fun clikCheck()

    /**
     * 增减商品
     */
    fun clikGoodsNoAdd(item: ShopCartEntity.DataBean.GoodsListBean, adpter: ShoppingCartSecondChildAdpter, adpterItem: Int)

    fun clikGoodsNoReduce(item: ShopCartEntity.DataBean.GoodsListBean, adpter: ShoppingCartSecondChildAdpter, adpterItem: Int)

    /**
     * 删除商品
     */
    fun clikGoodsDelect(item: ShopCartEntity.DataBean.GoodsListBean, adpter: ShoppingCartSecondChildAdpter, adpterItem: Int)


    /**
     * 清除失效商品
     */
    fun clikInvalidCommodity(item: MutableList<out ShopCartEntity.DataBean.GoodsListBean>, adpterItem: Int)


}
