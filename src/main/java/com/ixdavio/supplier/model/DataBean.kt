/*
 * Wraps one read-only String, and as a plain class it compares by identity, not by value.
 */
package com.ixdavio.supplier.model

class DataBean(
    val text: String
)
