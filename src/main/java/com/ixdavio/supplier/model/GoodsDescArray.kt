/*
 * Immutable holder of a url with integer height and width, all set once at construction.
 */
package com.ixdavio.supplier.model

class GoodsDescArray(
    val height: Int,
    val url: String,
    val width: Int
)
