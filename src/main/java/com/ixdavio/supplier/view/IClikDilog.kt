/*
 * Single button callback receiving an integer item value.
 */
package com.ixdavio.supplier.view

interface IClikDilog {

    /**
     * 按钮回调
     */
    fun onClik(item: Int)

}
