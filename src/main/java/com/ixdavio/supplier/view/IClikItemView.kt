/*
 * Single callback carrying only an integer item value.
 */
package com.ixdavio.supplier.view

interface IClikItemView {

    fun onClik(item:Int)

}
