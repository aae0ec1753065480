/*
 * Mutable holder for a desc text, an integer succeed field and an isLoadMore flag. The
 * one-argument constructor sets only desc, and toString prints all three fields.
 */
package com.ixdavio.supplier.utils.tool.pay

class EventMessageEntity {
    var desc: String? = null
    var succeed = 0


    constructor(desc: String) {
        this.desc = desc
    }

    constructor() {}

    override fun toString(): String {
        return "EventMessageEntity{" +
                "desc='" + desc + '\'' +
                ", succeed=" + succeed +
                ", isLoadMore=" + isLoadMore +
                '}'
    }

    var isLoadMore = false

}
