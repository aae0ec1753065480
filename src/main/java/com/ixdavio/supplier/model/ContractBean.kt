/*
 * All MainData fields are var, unlike ContractStatus, whose val fields pair an id and an Int
 * status with a contract_url.
 */
package com.ixdavio.supplier.model

class ContractBean {
    data class MainData(
            var data: ContractStatus,
            var status: Status,
            var message:String
    )

    data class ContractStatus(
            val id: String,
            val status: Int,
            val contract_url: String
    )
}
