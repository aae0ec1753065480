/*
 * Click handler for a material row's delete control: it asks for confirmation in a
 * CustomBaseDialog, and only on yes records the row position and sends a delete request through
 * the adapter's presenter.
 */
package com.ixdavio.supplier.adapter

import android.view.View
import com.ixdavio.supplier.model.OfficialMaterialBean
import com.ixdavio.supplier.utils.view.CustomBaseDialog

class OfficialMaterialAdapterDeleteClickListener : View.OnClickListener {

    /**
     * The three fields are fixed by the constructor and read only when the dialog is confirmed.
     */
    private var helper: MyBaseViewHolder? = null

    private var adapter: OfficialMaterialAdapter? = null

    private var item: OfficialMaterialBean.Data? = null


    constructor( adapter: OfficialMaterialAdapter,helper: MyBaseViewHolder,item: OfficialMaterialBean.Data){
        this.adapter=adapter
        this.helper=helper
        this.item=item
    }

    override fun onClick(view: View?) {
        val dialog = CustomBaseDialog(adapter!!.activity)
        dialog.setContent("确认要删除素材吗？")
        dialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener {
            override fun setNoOnclick() {
                // Declining just closes the dialog; no request is built and clikItem is left
                // unchanged.
                dialog.dismiss()
            }

            override fun setYesOnclick() {
                dialog.dismiss()
                // The position is read at confirm time, so it reflects the row's current layout
                // position rather than the one at bind time.
                adapter?.clikItem = helper!!.getLayoutPosition()
                // The request carries the delete action and this item's material_id.
                val map = HashMap<String,String>()
                map.put(adapter!!.STR_ACT,adapter!!.STR_DELETE_MATERIAL)//删除素材
                map.put(adapter!!.STR_MATERIAL_ID,item!!.material_id)
                // Sent with request code Int_TEN; the share request uses Int_ZREO instead.
                adapter?.presenter!!.doHttp(adapter!!.activity,map,adapter!!.Int_TEN)
            }
        })
        dialog.show()
    }

}
