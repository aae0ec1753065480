/*
 * Nested data classes model a response in which MainData pairs one Data block with a Status.
 */
package com.ixdavio.supplier.model

class RedEnvelopeBean {

    data class MainData(
        var data: Data,
        var status: Status
    )

    /**
     * Every field is var, so instances stay mutable after construction; the two times are Long.
     */
    data class Data(
        var active_logo: String,       //活动图片地址
        var active_url: String,        //活动链接地址
        var end_time: Long,                  //活动结束时间
        var is_fenxiao: Boolean,            //是否代理
        var play_count: Int,                  //当前系统所有配置打开次数
        var show_active: Boolean,            //是否有活动配置
        var start_time: Long
    )

}
