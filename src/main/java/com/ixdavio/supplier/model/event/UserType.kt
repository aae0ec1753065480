/*
 * Two navigation targets: the login screen or the WeChat binding screen.
 */
package com.ixdavio.supplier.model.event

enum class UserType {
    //跳转登录界面
    LOGIN,
    //跳转微信登录绑定界面
    BINDING
}
