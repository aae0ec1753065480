/*
 * Nested data classes model an address-list result: MainData pairs a Data payload with a Status
 * code, and Data holds the Address entries plus the default address id.
 */
package com.ixdavio.supplier.model

import java.io.Serializable

class AddressManagerBean {

    data class MainData (
        var data: Data,
        var status: Status)

    data class Status (
        var succeed: Int)

    data class Data (
        var addressList: List<Address>,
        var default_address_id: String)

    /**
     * Only Address implements Serializable; the wrapper classes do not.
     */
    data class Address (
        var address: String,
        var address_id: String,
        var city: String,
        var consignee: String,
        var country: String,
        var district: String,
        var idcode: String,
        var merged: String,
        var mobile: String,
        var province: String,
        var user_id: String) : Serializable
}
