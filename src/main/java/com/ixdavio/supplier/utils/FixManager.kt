package com.ixdavio.supplier.utils

import android.content.Context

/**
 * Hot-fix patches: asks for a new patch at start. This build carries no hot-fix SDK and no patch
 * service, so there is never a patch to load and the query only logs.
 */
class FixManager {

    fun queryAndLoadNewPatch(context: Context) {
        LogHelper.i("FixManager: no patch service, " + context.packageName + " runs as installed")
    }
}
