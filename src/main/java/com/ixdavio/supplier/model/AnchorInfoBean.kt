/*
 * Plain data holders: MainData wraps one Data payload with a message and an integer code, and Data
 * carries a profile, a supplier id and three lists of LiveData entries.
 */
package com.ixdavio.supplier.model

class AnchorInfoBean {
    data class MainData(
        val data: AnchorInfoBean.Data,
        val message: String,
        val code: Int
    )

    data class Data(
        var following: Boolean,
        val fans_count: Long,
        val owner_name: String,
        val owner_headimg: String,
        val living_data : ArrayList<AnchorInfoBean.LiveData>,
        val unopen_live_data : ArrayList<AnchorInfoBean.LiveData>,
        val opened_live_data : ArrayList<AnchorInfoBean.LiveData>,
        val supplier_id : String
    )

    /**
     * Every property here is var, so an entry can be changed in place after it is built.
     */
    data class LiveData(
        var title : String,
        var img: String,
        var room_id: String,
        var start_time: Long,
        var open_time: Long,
        var watch_count: Long,
        var is_sub: Int,
        var status: Int
    )
}
