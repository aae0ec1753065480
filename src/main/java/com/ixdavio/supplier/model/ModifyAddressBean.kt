/*
 * Mutable reply fields with defaults, so a no-argument instance can be filled later.
 */
package com.ixdavio.supplier.model

class ModifyAddressBean {

    // 修改地址返回的数据
    class MainData {
        var code = 0
        var data = ""
        var message = ""
    }

}
