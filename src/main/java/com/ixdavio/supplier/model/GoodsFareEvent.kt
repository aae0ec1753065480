/*
 * The class declares no members, so its instances carry no state.
 */
package com.ixdavio.supplier.model

class GoodsFareEvent {

}
