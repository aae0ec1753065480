/*
 * When ShareInfoHelper invokes this return callback, it stores the tapped holder and its layout
 * position on the adapter. It then sends a share request carrying the item's info_id through the
 * adapter's presenter, which must be non-null.
 */
package com.ixdavio.supplier.adapter

import com.ixdavio.supplier.view.IClikView

internal class FindAdapterShareCallback( var listener: FindAdapterClickListener):IClikView {
    override fun onClik() {
        listener.adapter.clikhelder = listener.helper
        listener.adapter.clikItem = listener.helper.layoutPosition
        val map = HashMap<String, String>()
        map[listener.adapter.STR_ACT] = listener.adapter.STR_SHARE
        map[listener.adapter.STR_INFO_ID] = listener.item.info_id
        listener.adapter.presenter!!.doHttp(listener.adapter.activity, map, listener.adapter.Int_ZREO)
    }
}
