/*
 * A plain class, not a data class, holding a response message and code.
 */
package com.ixdavio.supplier.model

class ReturnNewBean(var message:String,
                    var code:Int
)
