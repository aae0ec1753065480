/*
 * Listener contract for actions on ShopCartBean goods: selection, adding, reducing or directly
 * editing a quantity, deleting goods and clearing invalid goods. Each quantity callback passes the
 * goods item and the child adapter. It also passes two integer positions, named for the child
 * adapter and the base adapter, so the implementer can find the row to update.
 */
package com.ixdavio.supplier.view

import com.ixdavio.supplier.adapter.ShoppingCartThreeChildAdpter
import com.ixdavio.supplier.model.ShopCartBean

interface BuyCarNewView {

    /**
     * 选择商品
     */
    fun clikCheck()

    /**
     * 增减商品
     */
    fun clikGoodsNoAdd(item: ShopCartBean.Goods, adpter: ShoppingCartThreeChildAdpter, adpterItem: Int, baseAdapterItem: Int)

    fun clikGoodsNoReduce(item: ShopCartBean.Goods, adpter: ShoppingCartThreeChildAdpter, adpterItem: Int, baseAdapterItem: Int)

    /**
     * 删除商品
     */
    fun clikGoodsDelect(item: List<ShopCartBean.Goods>, adpterItem: Int)


    /**
     * 清除失效商品
     */
    fun clikInvalidCommodity(item: List<ShopCartBean.Goods>, adpterItem: Int)

     fun editGoodsCount(item: ShopCartBean.Goods, adpter: ShoppingCartThreeChildAdpter, adpterItem: Int, baseAdapterItem: Int)


}
