package com.ixdavio.supplier.adapter

/**
 *@Describe: 商家 管理 单品 adapter
 */
class ShopManagerSingleAdapter {
}
