/*
 * MainData wraps a code, a message and a Data payload holding banners, a default search text and
 * history and hot keyword lists.
 */
package com.ixdavio.supplier.model

class SerchKeyWordsBean {
    data class MainData(
        val data: Data,
        val code: Int,
        val message: String
    )

    data class Data(
        val banner: ArrayList<BannerAd>,
        val default_search: String,
        val history_keywords: ArrayList<String>,
        val hot_keywords: ArrayList<String>
    )
}
