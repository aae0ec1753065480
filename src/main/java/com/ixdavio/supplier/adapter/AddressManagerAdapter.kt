/*
 * Binds each address entry to one row of the address list: a badge marks the entry whose
 * address_id equals defaultId, the name, phone and merged address are written or blanked, the
 * divider is hidden on the final row, and tapping the choose image passes the entry's address_id
 * to the registered listener. setDefaultID and setClikEdt set the state that convert reads each
 * time a row is bound.
 */
package com.ixdavio.supplier.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.AddressManagerBean
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.view.IClikEditView

class AddressManagerAdapter : BaseQuickAdapter<AddressManagerBean.Address,MyBaseViewHolder>(R.layout.item_address_manager), ConstantStringValue, ConstantIntValue {
    var clikItem: IClikEditView? = null
    var flag = 1
    /**
     * Read in convert for every row, and only an entry whose address_id equals it shows the
     * default badge.
     */
    var defaultId = ""

    /**
     * Only stores the id, so rows already on screen show the change when they are next bound.
     */
    fun setDefaultID(defaultId:String){
        this.defaultId = defaultId
    }

    override fun convert(helper: MyBaseViewHolder, item: AddressManagerBean.Address) {
        // The else branch is needed because a reused holder may still show the badge from an
        // earlier entry.
        if(defaultId == item.address_id){
            helper.getView<TextView>(R.id.itemAddressManager_morenImgId).visibility = View.VISIBLE
        }else{
            helper.getView<TextView>(R.id.itemAddressManager_morenImgId).visibility = View.GONE
        }
        // An empty value clears the view's text, since view holders are reused.
        if(!StringUtils.isEmpty(item.consignee)){
            helper.setText(R.id.itemAddressManager_nameId,item.consignee)
        }else{
            helper.setText(R.id.itemAddressManager_nameId,"")
        }
        if(!StringUtils.isEmpty(item.mobile)){
            helper.setText(R.id.itemAddressManager_phoneId,item.mobile)
        }else{
            helper.setText(R.id.itemAddressManager_phoneId,"")
        }
        if(!StringUtils.isEmpty(item.merged)){
            helper.setText(R.id.itemAddressManager_addressId,item.merged)
        }else{
            helper.setText(R.id.itemAddressManager_addressId,"")
        }

        // Hide the divider below the last address
        if(helper.layoutPosition==data.size-1){
            helper.getView<View>(com.tencent.qcloud.tim.uikit.R.id.view_line).visibility = View.INVISIBLE
        }else{
            helper.getView<View>(com.tencent.qcloud.tim.uikit.R.id.view_line).visibility = View.VISIBLE
        }
        // Each binding sets a new listener in place of the holder's earlier one, so a tap reports
        // this row's address_id.
        helper.getView<ImageView>(R.id.itemAddressManager_chooseImgId).setOnClickListener {
            clikItem!!.onClik(item.address_id)
        }

    }

    /**
     * Must be called before any choose image is tapped, because the click handler dereferences
     * clikItem with !!.
     */
    fun setClikEdt(clikedt: IClikEditView) {
        clikItem = clikedt
    }

}
