/*
 * Nested data classes model a response whose data pairs one brand's details with a url string.
 */
package com.ixdavio.supplier.model

class ShareBrandAllBean {

    data class MainData(var data: Data, var status: Status)

    data class Data(var brand: Brand, var url: String)

    data class Brand(var brand_img: String, var brand_name: String, var desc: String, var id: String, var logo: String, var name: String)
}
