package com.ixdavio.supplier.interfaces

/**
 * Callbacks from a grouped checkbox list; groupPosition picks the group, childPosition an item
 * inside it.
 */
interface CheckInterface {
    /**
     * 组选框状态改变触发的事件
     *
     * @param groupPosition 组元素位置
     * @param isChecked     组元素选中与否
     */
    fun checkGroup(groupPosition: Int, isChecked: Boolean)

    /**
     * 子选框状态改变时触发的事件
     *
     * @param groupPosition 组元素位置
     * @param childPosition 子元素位置
     * @param isChecked     子元素选中与否
     */
    fun checkChild(groupPosition: Int, childPosition: Int, isChecked: Boolean)
}
