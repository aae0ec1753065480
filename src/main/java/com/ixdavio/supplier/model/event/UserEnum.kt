/*
 * Enumerates the event types that UserChangeEnvenBus carries, covering binding, user, shop, cart,
 * order and payment changes.
 */
package com.ixdavio.supplier.model.event

enum class UserEnum {
    wechatBind, UserChange, ShopChange,UpdataCar,UpdataOrder,UpdataSale,
    ORDERPAYOK,ORDERPAYOVER,
    //广种博收的跳转
    MainClikItem,

    upDataShop,

    SupplierOrderPayState, SupplierShopUpdata
}
