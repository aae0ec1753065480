/*
 * Nested data classes mirror one payload: MainData wraps an Int code, a message and Data, which
 * holds an untyped categories list and a list of Product.
 */
package com.ixdavio.supplier.model

import java.io.Serializable
import java.util.ArrayList

class ChooseGoodsBean {
    data class MainData(
            val code: Int,
            val data: Data,
            val message: String
    )

    data class Data(
            val categories: ArrayList<Any>,
            val products: ArrayList<Product>
    )

    /**
     * Only the three Boolean flags are var, so they can change after construction; Serializable
     * lets a Product go through Java serialization.
     */
    data class Product(
            val pCountry: String,
            val pId: String,
            val pImage: String,
            val pInventory: Int,
            val pIsChinaStock: Int,
            val pIsOnSale: Int,
            val pName: String,
            val pPrice: String,
            val pUnit: String,
            var isSelection: Boolean,
            var isOwner: Boolean,
            var isExplain: Boolean
    ) : Serializable
}
