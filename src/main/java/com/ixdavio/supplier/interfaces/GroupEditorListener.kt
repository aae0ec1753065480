/*
 * Defines the callback a group row's edit button invokes with its group position.
 */
package com.ixdavio.supplier.interfaces

interface GroupEditorListener {
    /**
     *
     * 组元素编辑按钮的点击监听事件
     * @param groupPosition
     */
    fun groupEditor(groupPosition: Int)
}
