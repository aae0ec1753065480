/*
 * Data classes modelling a material list response: MainData wraps a list of Data entries and a
 * Status holding an Int succeed field. Each Data entry groups creation and user details, a
 * description, counts, image lists with sizes, and a nested VideoInfo.
 */
package com.ixdavio.supplier.model

import java.util.ArrayList

class OfficialMaterialBean {

    data class MainData(var data: List<Data>, var status: Status)

    data class Status(var succeed: Int)

    /**
     * Counts and dimensions are typed as String, so callers must parse them before doing
     * arithmetic.
     */
    data class Data(
        var create_time: String,
        var img_height: String,
        var img_width: String,
        var material_desc: String,
        var material_id: String,
        var material_img: ArrayList<String>,
        var material_imgsize: List<List<String>>,
        var save_count: String,
        var share_count: String,
        var user_id: String,
        var material_video: VideoInfo
    )

    data class VideoInfo(
        var video_url:String,
        var video_cover_url:String
    )

}
