/*
 * Pairs a type string with a non-null object of any kind.
 */
package com.ixdavio.supplier.model

class TypeBean (var type:String,var obj:Any) {

}
