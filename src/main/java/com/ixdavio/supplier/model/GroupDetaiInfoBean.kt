/*
 * Pairs a Data record with a Status record inside MainData; every property is a var, so it can
 * change after construction.
 */
package com.ixdavio.supplier.model

class GroupDetaiInfoBean {
    data class MainData(
            var data: Data,
            var status: Status
    )
    /**
     * All ten fields are non-null Strings with no defaults, so each must be supplied.
     */
    data class Data(
            var background_img: String,
            var create_time: String,
            var description: String,
            var group_name: String,
            var head_img: String,
            var id: String,
            var is_join: String,
            var is_recommend: String,
            var sort_order: String,
            var status: String
    )
    data class Status(
            var succeed: Int
    )
}
