/*
 * Four integer codes, 1 to 4, that can be read anywhere but set only inside this object.
 */
package com.ixdavio.supplier.utils.tool.pay

object FlagApplication {
    var PAY_FOR_ORDER = 1
        private set
    var PAY_FOR_CHONGZHI = 2
        private set
    var PAY_FOR_DEPOSIT = 3
        private set
    var PAY_Supplier = 4
        private set
}
