/*
 * Holds one custom message as an integer type and a string payload.
 */
package com.ixdavio.supplier.ui.im.view

class CustomMessageBean(var type: Int, var data: String) {


}
