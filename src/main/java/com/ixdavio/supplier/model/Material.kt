/*
 * Holds one material record as read-only properties; as a plain class rather than a data class, it
 * compares by reference and has no generated copy. Counts and money are strings, so numeric use
 * must parse them.
 */
package com.ixdavio.supplier.model

class Material (
    val create_time: String,
    val material_desc: String,
    val material_id: String,
    val material_img: ArrayList<String>,
    val material_imgsize: ArrayList<ArrayList<Int>>,

    val save_count: String,
    val share_count: String,
    val split_money: String,
    val user_id: String,
    val user_info: UserInfo,
    val video_url: String,
    val video_url_pic: String
)
