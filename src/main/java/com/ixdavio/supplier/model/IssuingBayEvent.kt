/*
 * Declares a class with no members, so its instances carry no data.
 */
package com.ixdavio.supplier.model

class IssuingBayEvent {

}
