/*
 * Binds each supplier address record to a swipeable list row showing a default marker, name with
 * phone, and address, and forwards row actions to a ViewClickListener. Tapping delete removes the
 * record from the adapter's own list before the listener gets the record's supplier id. Tapping
 * the row content passes the whole record for editing. With no listener set, delete still updates
 * the list.
 */
package com.ixdavio.supplier.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.SupplierAdressBean
import com.ixdavio.supplier.utils.tool.StringUtils

class SupplierAddressManagerAdapter :
        BaseQuickAdapter<SupplierAdressBean.Data, MyBaseViewHolder>(R.layout.item_return_address_manager), ConstantStringValue {
    var onViewClickListener: ViewClickListener? = null

    var flag = 1

    var strUtils: StringUtils = StringUtils()

    override fun convert(helper: MyBaseViewHolder, item: SupplierAdressBean.Data) {
        // INVISIBLE rather than GONE keeps every row the same height whether or not it is the
        // default address.
        if (StringUtils.isTrue(item.is_set)) {
            helper.getView<TextView>(R.id.etv_default).visibility = View.VISIBLE
            helper.getView<View>(R.id.img_botoom_line).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.etv_default).visibility = View.INVISIBLE
            helper.getView<View>(R.id.img_botoom_line).visibility = View.INVISIBLE
        }
        // Shown when either field is non-empty; the other is still concatenated, three spaces
        // apart.
        if (!strUtils.isEmpty(item.name) || !strUtils.isEmpty(item.tel)) {
            helper.setText(R.id.tv_name_phone, item.name + "   " + item.tel)
        } else {
            helper.setText(R.id.tv_name_phone, "")
        }

        if (!strUtils.isEmpty(item.address)) {
            helper.setText(R.id.tv_return_address, item.address)
        } else {
            helper.setText(R.id.tv_return_address, "")
        }

        helper.getView<View>(R.id.tv_right_delete).setOnClickListener {
            // layoutPosition is read at click time, so the removal hits the row's current place
            // even after earlier deletions shifted it.
            data.removeAt(helper.layoutPosition)
            notifyDataSetChanged()
            // Closes the swipe menu so the rebound row does not appear open.
            helper.getView<EasySwipeMenuLayout>(R.id.es_layout).resetStatus()
            onViewClickListener?.deleteAddress(item.suppliers_id)
        }

        helper.getView<View>(R.id.content).setOnClickListener {
            onViewClickListener?.editAddress(item)
        }

    }

    /**
     * Equivalent to assigning onViewClickListener; passing null stops callbacks.
     */
    fun setViewClickListener(listener: ViewClickListener?) {
        onViewClickListener = listener
    }

    interface ViewClickListener {
        fun editAddress(item: SupplierAdressBean.Data)
        fun deleteAddress(suppliersId: String)
    }
}
