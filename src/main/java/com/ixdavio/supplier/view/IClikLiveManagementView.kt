/*
 * Four no-argument callbacks for live-room management: show administrators, set management, mute
 * the room, and leave.
 */
package com.ixdavio.supplier.view

interface IClikLiveManagementView {


    /**
     * 点击管理员  显示管理员列表
     */
    fun showAdministrator()



    /**
     * 设置管理旁听用户
     */
    fun setingManagement()


    /**
     * 设置房间禁言
     */
    fun setingNoSpeak()




    /**
     * 返回
     */
    fun setingOutRoom()




}
