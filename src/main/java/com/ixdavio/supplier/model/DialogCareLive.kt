/*
 * Holds one live stream identifier; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package com.ixdavio.supplier.model

class DialogCareLive {
    /**
     * 直播间ID
     */
    lateinit var streamId:String

}
