package com.ixdavio.supplier.view

/**
 * Delete callback carrying the item's string id and its list position.
 */
interface IClikDeleteView {

    /**
     * 删除回调
     * @param id 删除项id
     * @param adapterItem 列表位置
     */
    fun onClik(id: String,adapterItem:Int)


}
