/*
 * Holds an integer succeed value with an error code and its description.
 */
package com.ixdavio.supplier.model

class Status {
    constructor(
        succeed: Int,
        error_code: String,
        error_desc: String
    ) {
        this.succeed = succeed
        this.error_code = error_code
        this.error_desc = error_desc
    }

    /**
     * The constructor always overwrites these defaults; all three stay mutable.
     */
    var succeed: Int = 0
    var error_code: String = ""
    var error_desc: String = ""
}
