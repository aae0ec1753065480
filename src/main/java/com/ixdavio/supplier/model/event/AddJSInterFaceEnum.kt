/*
 * Lists three constants naming interfaces to add, one being the internal default.
 */
package com.ixdavio.supplier.model.event

enum class AddJSInterFaceEnum {
    FunctionCopy,
    FounctionRefresh,
    //内部的默认接口
    TBBAPPJSBridge
}
