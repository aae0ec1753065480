/*
 * Receives a group member list result and discards both the list and any error.
 */
package com.ixdavio.supplier.utils.view.viewutil

import com.tencent.imsdk.TIMGroupMemberInfo
import com.tencent.imsdk.TIMValueCallBack

class GroupContCallback : TIMValueCallBack<List<TIMGroupMemberInfo>>{
    override fun onSuccess(timGroupMemberInfos: List<TIMGroupMemberInfo>?) {

    }

    override fun onError(code: Int, desc: String?) {

    }

}
