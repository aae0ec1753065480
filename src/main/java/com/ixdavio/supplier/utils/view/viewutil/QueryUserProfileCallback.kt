/*
 * Stores the result of a user profile query in a shared reference that callers read once the query
 * has completed; errors leave the reference unchanged.
 */
package com.ixdavio.supplier.utils.view.viewutil

import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack

import kotlin.jvm.internal.Ref

class QueryUserProfileCallback internal constructor(private val queryUserProfile: Ref.ObjectRef<TIMUserProfile?>) : TIMValueCallBack<List<TIMUserProfile>> {

    override fun onError(code: Int, msg: String) {}

    override fun onSuccess(timUserProfiles: List<TIMUserProfile>?) {
        if (timUserProfiles != null) {
            // Only a list of exactly one profile is taken; an empty or longer list leaves the
            // previous value in place.
            if (timUserProfiles.size == 1) {
                val timUserProfile = timUserProfiles[0]
                if ((timUserProfile) != null)
                    queryUserProfile.element = timUserProfile
            }
        }
    }
}
