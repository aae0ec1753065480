/*
 * Declares username and PWD properties and a Boolean check over a passed username and password.
 */
package com.ixdavio.supplier.model

/**
 * 用于统一控制登录数据
 */
interface IUser {

    val username: String

    val PWD: String

    fun checkLoginVisible(username: String, pwd: String): Boolean
}
