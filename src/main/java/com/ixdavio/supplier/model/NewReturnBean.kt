/*
 * Immutable data class pairing an integer code with a message string.
 */
package com.ixdavio.supplier.model

data class NewReturnBean(val code:Int,val message:String)
