/*
 * Models a material listing: MainData wraps a mutable list of Data entries and a Status, and each
 * Data holds image URLs, image sizes and one MaterialVideo.
 */
package com.ixdavio.supplier.model

import java.util.ArrayList

class MaterialBean(
) {
    data class MainData(
        val `data`: MutableList<Data>,
        var status: Status
    )

    data class MaterialVideo(
        val video_cover_url: String,
        val video_url: String
    )

    data class Data(
        val choiceness: String,
        val create_time: String,
        val goods_id: String,
        val img_height: String,
        val img_width: String,
        val material_desc: String,
        val material_id: String,
        val material_img: ArrayList<String>,
        val material_imgsize: List<List<String>>,
        val material_video: MaterialVideo,
        var share_count: String //分享
    )
}
