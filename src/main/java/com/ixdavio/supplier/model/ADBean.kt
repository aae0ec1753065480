/*
 * Groups the response shape for a banner ad list, message and code.
 */
package com.ixdavio.supplier.model

class ADBean {
    data class MainData(
        val data: java.util.ArrayList<BannerAd?>,
        val message: String,
        val code: String
    )

}
