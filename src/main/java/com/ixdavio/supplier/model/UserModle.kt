/*
 * Keeps a username and password in memory and checks logins by exact, case-sensitive string
 * equality on both.
 */
package com.ixdavio.supplier.model

class UserModle(override val username: String, private val pwd: String) : IUser{

    /*检查用户名和密码是否匹配*/
    override fun checkLoginVisible(username: String, pwd: String): Boolean {
        if (this.username.equals(username)&&this.pwd.equals(pwd)) {
            return true
        }
        return false
    }

    override val PWD: String
        get() {
            return pwd
        }

}
