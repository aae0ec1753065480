/*
 * Shows a list of room users in a panel pinned to the bottom edge and reports which user was
 * picked. onCreateDialog parses the "data" argument with Gson into LiveManagementUserBean.MainData
 * and feeds its data list to a LiveManageUserAdpater. A tap on a row's tv_over_user child sends
 * that user's id, as a string, to clikview. The caller must put "data" in the arguments and call
 * setClikView before any row is tapped.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LiveManageUserAdpater
import com.ixdavio.supplier.model.LiveManagementUserBean
import com.ixdavio.supplier.view.IClikEditView

class LiveManagementSetingListDilog : DialogFragment(), View.OnClickListener {
    lateinit var clikview: IClikEditView

    override fun onClick(v: View?) {
        when (v!!.id) {

            // Only the cancel text is registered with this listener, so it is the only id handled.
            R.id.tv_canel -> this.dismiss()

        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = Dialog(activity!!)

        dialog.setContentView(R.layout.dilog_management_seting_list)

        val informationMaps: LiveManagementUserBean.MainData
        val gson = Gson()
        // The JSON is parsed once here, and both the adapter and the item-child handler below read
        // this same informationMaps instance.
        informationMaps = gson.fromJson(arguments!!.getString("data"), LiveManagementUserBean.MainData::class.java)
        val recyclerView: RecyclerView = dialog.findViewById(R.id.recyclerView)
        val adpater: LiveManageUserAdpater = LiveManageUserAdpater()
        recyclerView.layoutManager = LinearLayoutManager(activity!!)
        recyclerView.adapter = adpater
        adpater.setNewData(informationMaps.data)
        adpater.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                when (view!!.id) {
                    R.id.tv_over_user -> {
                        // position indexes informationMaps.data, the same list passed to
                        // setNewData, so the id belongs to the tapped row. Other child views of a
                        // row are ignored.
                        clikview.onClik(informationMaps.data[position].user_id.toString())
                    }
                }
            }

        })

        dialog.findViewById<TextView>(R.id.tv_canel).setOnClickListener(this)

        dialog.setCanceledOnTouchOutside(true)


        val window: Window = dialog.window!!

        val layoutParams: WindowManager.LayoutParams = window.attributes

        // This is the same window setup as the management menu: no dimming, a translucent
        // background, and a full-width panel on the bottom edge whose height wraps the list.
        layoutParams.dimAmount = 0f
        window.setBackgroundDrawableResource(R.color.translucent)
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams

        return dialog
    }

    override fun onStart() {
        super.onStart()

        // The animation is applied in onStart because the dialog only exists after onCreateDialog.
        dialog!!.window.setWindowAnimations(R.style.take_photo_anim)
    }

    fun setClikView(clikview: IClikEditView) {
        this.clikview = clikview
    }

}
