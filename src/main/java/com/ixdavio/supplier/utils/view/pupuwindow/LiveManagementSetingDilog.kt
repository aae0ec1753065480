/*
 * A dialog fragment showing room-management actions as a panel pinned to the bottom edge, with
 * each tap routed to a callback view. onCreateDialog builds a plain Dialog from the layout and
 * registers this fragment as the click listener on the five text rows and on the background
 * container. onClick forwards the four action rows to clikview and leaves the dialog open, while
 * cancel and background taps dismiss it. setClikView must be called before an action row is
 * tapped, because clikview is lateinit.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.app.Dialog
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.view.IClikLiveManagementView

class LiveManagementSetingDilog : DialogFragment(), View.OnClickListener {
    lateinit var clikview: IClikLiveManagementView

    override fun onClick(v: View?) {
        // Only views registered in onCreateDialog reach this listener; an id not matched below
        // falls through the when and does nothing.
        when (v!!.getId()) {
            R.id.tv_seting_management -> {
                clikview.showAdministrator()
            }
            R.id.tv_change_management -> {
                clikview.setingManagement()

            }
            R.id.tv_change_streamer -> {
                clikview.setingNoSpeak()

            }
            R.id.tv_out_room -> {
                clikview.setingOutRoom()

            }
            R.id.tv_canel -> {
                this.dismiss()
            }
            // A tap on the background container closes the dialog the same way cancel does.
            R.id.constraintLayout_bg -> {
                this.dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = Dialog(activity!!)
        dialog.setContentView(R.layout.dilog_management_seting)
        dialog.findViewById<ConstraintLayout>(R.id.constraintLayout_bg).setOnClickListener(this)
        dialog.findViewById<TextView>(R.id.tv_seting_management).setOnClickListener(this)
        dialog.findViewById<TextView>(R.id.tv_change_management).setOnClickListener(this)
        dialog.findViewById<TextView>(R.id.tv_change_streamer).setOnClickListener(this)
        dialog.findViewById<TextView>(R.id.tv_out_room).setOnClickListener(this)
        dialog.findViewById<TextView>(R.id.tv_canel).setOnClickListener(this)
        // Together with the background click handler, this lets a touch anywhere outside the panel
        // close it.
        dialog.setCanceledOnTouchOutside(true)
        val window: Window = dialog.window!!
        val layoutParams: WindowManager.LayoutParams = window.attributes

        // Zero dimming plus the translucent background keeps the content behind visible, and
        // BOTTOM gravity with MATCH_PARENT width spans the panel along the lower edge.
        layoutParams.dimAmount = 0f
        window.setBackgroundDrawableResource(R.color.translucent)
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The edited params only take effect once they are assigned back to the window.
        window.attributes = layoutParams
        return dialog
    }

    override fun onStart() {
        super.onStart()

        // This is set in onStart, after onCreateDialog has produced the dialog, so take_photo_anim
        // is used when the window enters and leaves.
        dialog!!.window.setWindowAnimations(R.style.take_photo_anim)
    }

    fun setClikView(clikview: IClikLiveManagementView) {
        this.clikview = clikview
    }

}
