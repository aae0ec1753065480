/*
 * Pairs a display label with a price held as text.
 */
package com.ixdavio.supplier.model

class ProductSpecification(
    val label: String,
    val price: String
)
