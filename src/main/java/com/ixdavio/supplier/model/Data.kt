/*
 * Holds one read-only Long named time, and as a data class it compares by value.
 */
package com.ixdavio.supplier.model

data class Data(
    val time: Long
)
