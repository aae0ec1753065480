/*
 * Immutable data class pairing a Data value with a Status value.
 */
package com.ixdavio.supplier.model

data class NewTimeBean(val data: Data,
                       val status: Status)
