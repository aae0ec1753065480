/*
 * Mutable holder pairing an Int img value with a name.
 */
package com.ixdavio.supplier.model

class OpenBankBean(var img:Int,var name:String)
