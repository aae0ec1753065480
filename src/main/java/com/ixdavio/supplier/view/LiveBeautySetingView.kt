/*
 * Callbacks for a seek bar's type and progress values, and for dismissing the dialog.
 */
package com.ixdavio.supplier.view

interface LiveBeautySetingView {

    /**
     * seek回调
     */
    fun onseekProgress(type: Int, progress: Int)



    /**
     * 消失
     */
    fun onDissDilog()


}
