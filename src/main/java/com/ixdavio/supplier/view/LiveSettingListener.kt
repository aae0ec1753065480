/*
 * Three no-argument callbacks: hintBeautyView, hintEdtView and showBeautyView.
 */
package com.ixdavio.supplier.view

interface LiveSettingListener{
    fun hintBeautyView()
    fun hintEdtView()
    fun showBeautyView()
}
