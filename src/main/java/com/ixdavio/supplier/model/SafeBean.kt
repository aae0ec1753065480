/*
 * Security details travel as MainData, which pairs a Data record with a Status.
 */
package com.ixdavio.supplier.model

//安全信息
class SafeBean {
    data class MainData(var data: Data, var status: Status)
    data class Data(var mobile_phone: String, var nickname: String, var surplus_password: Int, var user_id: String)
}
