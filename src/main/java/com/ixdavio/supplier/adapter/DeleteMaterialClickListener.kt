/*
 * Asks the user to confirm deleting one material and, if they confirm, sends a delete request
 * through the adapter's presenter. A new dialog is built on every click. It works with the
 * adapter, the row's view holder and the row's data that were passed to the constructor.
 */
package com.ixdavio.supplier.adapter

import android.view.View
import com.ixdavio.supplier.model.MaterialBean
import com.ixdavio.supplier.utils.view.CustomBaseDialog

class DeleteMaterialClickListener(var adapter: MyMaterialAdapter, val helper: MyBaseViewHolder, val item: MaterialBean.Data) : View.OnClickListener {
    override fun onClick(not: View?) {
        var dialog = CustomBaseDialog(adapter.activity)
        dialog.setContent("确认要删除素材吗？")
        dialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener {
            override fun setNoOnclick() {
                dialog.dismiss()
            }

            override fun setYesOnclick() {
                dialog.dismiss()
                // This stores the row's layout position at the time of the click on the adapter,
                // before the request is sent.
                adapter.clikItem = helper.getLayoutPosition()

                var hashMap = HashMap<String, String>()

                hashMap.put(adapter.STR_ACT, adapter.STR_DELETE_MATERIAL)
                hashMap.put(adapter.STR_MATERIAL_ID, item.material_id)
                // The request map holds only the action and the material id. The !! throws if the
                // adapter's presenter is null.
                adapter.presenter!!.doHttp(adapter.activity, hashMap, adapter.Int_ONE)
            }
        })
        dialog.show()
    }
}
