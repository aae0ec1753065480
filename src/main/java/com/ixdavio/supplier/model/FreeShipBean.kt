/*
 * Mutable holder of three strings, all empty after the no-argument constructor.
 */
package com.ixdavio.supplier.model

class FreeShipBean {

    var region_name:String=""
    var free_term:String=""
    var regions:String=""

    /***
     * 默认值
     */
    constructor()
}
