/*
 * Pairs a type string with a Room object, both mutable.
 */
package com.ixdavio.supplier.model

class TypeRoomBean (var type:String,var obj: Room) {

}
