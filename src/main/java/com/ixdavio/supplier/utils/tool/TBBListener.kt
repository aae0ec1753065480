/*
 * Callback for a local result: onSuccess delivers data of type T, and onFailure carries no detail.
 */
package com.ixdavio.supplier.utils.tool

/**
 * 本地状态监听器
 */
interface TBBListener<in T> {

    fun onFailure()

    fun onSuccess(data: T)
}
