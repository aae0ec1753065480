/*
 * Models a response read with fastjson, each field bound to an explicit JSONField name.
 */
package com.ixdavio.supplier.model

import com.alibaba.fastjson.annotation.JSONField

class CreateLiveInitBean {
    /**
     * Defaults on every parameter give Kotlin a no-argument constructor, usable during
     * deserialization.
     */
    data class MainData(@JSONField(name="code") val code: Int = 0,
                        @JSONField(name="data") val data: Data = Data(),
                        @JSONField(name="message") val message: String = "")

    data class Data( @JSONField(name="is_show_info_card_field") val isShowInfoCardField: String = "",
                     @JSONField(name="is_show_password_field") val isShowPasswordField: String = "")
}
