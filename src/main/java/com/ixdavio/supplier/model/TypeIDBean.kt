/*
 * Pairs a type string with an id string, both mutable.
 */
package com.ixdavio.supplier.model

class TypeIDBean (var type:String,var id:String) {

}
