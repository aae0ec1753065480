/*
 * Drives an overlay info card in a live view. initCardInfo shows or hides the card, fills its
 * texts and picks one of three styles. changeCardStyle restyles a card. editCardMore switches
 * between edit and display mode. getSite and setSite save and restore the card's position as two
 * fractions of the container's size, so a saved position can be restored in a container of another
 * size, but only after layout.
 */
package com.ixdavio.supplier.ui.live.utils

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.CardInfoBean
import com.ixdavio.supplier.utils.tool.NumberUtils
import com.ixdavio.supplier.utils.view.viewutil.dragerView.DragerViewLayout

object CardInfoUtils {


    /**
     * Uses the same three-way style switch as changeCardStyle, but puts the card background on the
     * fl_card_info child; a bg_info other than 0, 1 or 2 keeps whatever style the views already
     * had.
     */
    fun initCardInfo(context: Context?, viewCardControl: View, infoCard: CardInfoBean.CardInfo) {
        // Any status_display other than 1 hides the whole control and returns before any child is
        // touched, so the old texts stay in place.
        if (infoCard.status_display != 1) {
            viewCardControl.visibility = View.GONE
            return
        } else {
            // setPadding replaces the padding, so repeated calls keep one status-bar-height offset
            // instead of adding up.
            viewCardControl.setPadding(0, BaseApplication.status_bar_height, 0, 0)
            viewCardControl.visibility = View.VISIBLE
        }
        val llCardInfo = viewCardControl.findViewById<View>(R.id.fl_card_info)
        val tvCardInfo = viewCardControl.findViewById<TextView>(R.id.tv_card_info)
        val viewCardDrager = viewCardControl.findViewById<DragerViewLayout>(R.id.view_card_drager)
        val bg_info = infoCard.bg_info
        val llCardContent = viewCardControl.findViewById<LinearLayout>(R.id.ll_card_content)
        val viewCutOff = viewCardControl.findViewById<View>(R.id.img_cut_off)
        val tvCardContentOne = viewCardControl.findViewById<TextView>(R.id.tv_card_content_one)
        val tvCardContentTwo = viewCardControl.findViewById<TextView>(R.id.tv_card_content_two)
        llCardInfo.visibility = View.VISIBLE
        viewCardDrager.visibility = View.VISIBLE
        // Dragging starts off; only editCardMore with isEdit true turns it on.
        viewCardDrager.isDrager(false)

        tvCardInfo.text = infoCard.title
        tvCardContentOne.text = infoCard.info_one
        tvCardContentTwo.text = infoCard.info_two
        // Styles 0 and 1 clear the content background and show the cut-off image, with light and
        // dark text. Style 2 adds a content background and light text, and makes the cut-off image
        // INVISIBLE, which still keeps its space.
        when (bg_info) {
            0 -> {
                // For styles 0 to 2 the context must be non-null, because the !! throws; after it,
                // context is smart-cast for the rest of the branch.
                llCardInfo.background = ContextCompat.getDrawable(context!!, R.drawable.bg_card_info_one)
                llCardContent.background = null
                tvCardContentOne.setTextColor(ContextCompat.getColor(context, R.color.color_ededed))
                tvCardContentTwo.setTextColor(ContextCompat.getColor(context, R.color.color_ededed))
                viewCutOff.visibility = View.VISIBLE
            }
            1 -> {
                llCardInfo.background = ContextCompat.getDrawable(context!!, R.drawable.bg_card_info_two)
                llCardContent.background = null
                tvCardContentOne.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                tvCardContentTwo.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                viewCutOff.visibility = View.VISIBLE
            }
            2 -> {
                llCardInfo.background = ContextCompat.getDrawable(context!!, R.drawable.bg_card_info_two)
                llCardContent.background = ContextCompat.getDrawable(context, R.drawable.bg_card_info_content)
                tvCardContentOne.setTextColor(ContextCompat.getColor(context, R.color.color_ededed))
                tvCardContentTwo.setTextColor(ContextCompat.getColor(context, R.color.color_ededed))
                viewCutOff.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The background goes on llCardInfo itself, and the other views are looked up beneath it. A
     * type outside 0..2 changes nothing, and the context must be non-null for handled types.
     */
    fun changeCardStyle(context: Context?, llCardInfo: View, type: Int) {
        val llCardContent = llCardInfo.findViewById<LinearLayout>(R.id.ll_card_content)
        val viewCutOff = llCardInfo.findViewById<View>(R.id.img_cut_off)
        val tvCardContentOne = llCardInfo.findViewById<TextView>(R.id.tv_card_content_one)
        val tvCardContentTwo = llCardInfo.findViewById<TextView>(R.id.tv_card_content_two)
        when (type) {
            0 -> {
                llCardInfo.background = ContextCompat.getDrawable(context!!, R.drawable.bg_card_info_one)
                llCardContent.background = null
                tvCardContentOne.setTextColor(ContextCompat.getColor(context, R.color.color_ededed))
                tvCardContentTwo.setTextColor(ContextCompat.getColor(context, R.color.color_ededed))
                viewCutOff.visibility = View.VISIBLE
            }
            1 -> {
                llCardInfo.background = ContextCompat.getDrawable(context!!, R.drawable.bg_card_info_two)
                llCardContent.background = null
                tvCardContentOne.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                tvCardContentTwo.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                viewCutOff.visibility = View.VISIBLE
            }
            2 -> {
                llCardInfo.background = ContextCompat.getDrawable(context!!, R.drawable.bg_card_info_two)
                llCardContent.background = ContextCompat.getDrawable(context, R.drawable.bg_card_info_content)
                tvCardContentOne.setTextColor(ContextCompat.getColor(context, R.color.color_ededed))
                tvCardContentTwo.setTextColor(ContextCompat.getColor(context, R.color.color_ededed))
                viewCutOff.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The control is set VISIBLE in both modes, even if initCardInfo had hidden it; only the
     * close, complete and tip views and the drag state differ.
     */
    fun editCardMore(view_card_control: View, isEdit: Boolean) {
        val ivCardClose = view_card_control.findViewById<View>(R.id.img_card_close)
        val tvCardComplete = view_card_control.findViewById<View>(R.id.tv_card_complete)
        val img_info_card_tip = view_card_control.findViewById<View>(R.id.img_info_card_tip)
        val viewCardDrager = view_card_control.findViewById<DragerViewLayout>(R.id.view_card_drager)
        if (isEdit) {
            view_card_control.visibility = View.VISIBLE
            ivCardClose.visibility = View.VISIBLE
            tvCardComplete.visibility = View.VISIBLE
            img_info_card_tip.visibility = View.VISIBLE
            view_card_control.setBackgroundResource(R.color.color_60_black)
            viewCardDrager.setBackgroundResource(R.color.color_60_white)
            viewCardDrager.isDrager(true)
        } else {
            view_card_control.visibility = View.VISIBLE
            ivCardClose.visibility = View.GONE
            tvCardComplete.visibility = View.GONE
            img_info_card_tip.visibility = View.GONE
            view_card_control.setBackgroundResource(R.color.transparent)
            viewCardDrager.setBackgroundResource(R.color.transparent)
            viewCardDrager.isDrager(false)
        }
    }

    /**
     * Divides the card's left and top by dragerView's width and height, passes each through
     * NumberUtils.getDoubleTwo and joins them with a comma; left 270 of 1080 and top 480 of 1920
     * give 0.25 and 0.25.
     */
    fun getSite(dragerView: View): String {
        val llCardInfo = dragerView.findViewById<View>(R.id.fl_card_info)
        // Before layout both sizes are 0, and the Double division then yields Infinity or NaN
        // rather than throwing.
        val widthMain = dragerView.getWidth()
        val heightMain = dragerView.getHeight()
        return NumberUtils.getDoubleTwo((llCardInfo.getLeft()) / widthMain.toDouble()).toString() + "," + NumberUtils.getDoubleTwo((llCardInfo.getTop()).toDouble() / heightMain)
    }

    fun setSite(dragerView: View, site: String) {
        // Only the exact text "0,0" means no saved position; "0.0,0.0" still moves the card to the
        // top-left corner.
        if (site == "0,0") return
        val llCardInfo = dragerView.findViewById<View>(R.id.fl_card_info)
        // A missing second value throws IndexOutOfBoundsException, and a non-numeric value throws
        // NumberFormatException.
        val split = site.split(",")
        val widthMain = dragerView.getWidth()
        val heightMain = dragerView.getHeight()
        // For example, "0.25,0.5" in a 1080 by 1920 container gives x 270 and y 960; setting x and
        // y moves the card by translation, not by layout.
        llCardInfo.x = ((widthMain * split[0].toDouble()).toFloat())
        llCardInfo.y = ((heightMain * split[1].toDouble()).toFloat())
    }

}
