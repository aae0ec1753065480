/*
 * Mutable holder of two strings, both empty when built without arguments.
 */
package com.ixdavio.supplier.model

class FreeShipItemBean {

    var regions:String=""
    var free_term:String=""

    /***
     * 默认值
     */
    constructor()
}
