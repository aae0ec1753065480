/*
 * Shows a dialog at the bottom of the screen for tuning four beauty adjustments, with one tab for
 * each and one shared discrete seek bar. onCreateDialog binds the tab, underline, icon and seek
 * bar views and sets their listeners, so setingView only works after it has run. The host must
 * pass a LiveBeautySetingView through setSeekProgress first, because every seek bar change and the
 * dismissal call into it. Chosen values are kept in the companion array by adjustment type, so
 * they carry over between dialog instances.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.fenteno.util.seekbar.DiscreteSeekBar
import com.ixdavio.supplier.R
import com.ixdavio.supplier.view.LiveBeautySetingView

class BeautySetingDilog : DialogFragment(), View.OnClickListener {

    lateinit var tv_whitening:TextView
    lateinit var tv_big_eyes: TextView
    lateinit var tv_skinny_chin: TextView
    lateinit var tv_face_lifting: TextView

    lateinit var view_line_zero: View
    lateinit var view_line_one: View
    lateinit var view_line_two: View
    lateinit var view_line_three: View

    lateinit var beauty_seek_bar: DiscreteSeekBar
    lateinit var iv_seting_type: ImageView

    /**
     * 美颜调节类型 --> 0 美白 ，1 大眼； 2 瘦脸； 3 精细
     */
    var beatySetingType = 0

    /**
     * Set only through setSeekProgress. Because it is lateinit, the first progress change or
     * dismissal throws UninitializedPropertyAccessException if that call was skipped.
     */
    lateinit var liveBeautySetingView: LiveBeautySetingView

    /**
     * Living in the companion, the four stored values are shared by every instance, so a reopened
     * dialog starts from the last chosen values. Each value starts at 0.
     */
    companion object {

        /**
         * 美白 --> 0 ， 大眼 --> 1 ， 瘦脸 --> 2， 精细 --> 3
         */
        val defaultProgress = intArrayOf(0, 0, 0, 0)
    }

    override fun onClick(v: View?) {
        // v is asserted non-null, and ids other than the four tabs are ignored.
        when (v!!.id) {
            R.id.tv_whitening -> setingView(0)
            R.id.tv_big_eyes -> setingView(1)
            R.id.tv_skinny_chin -> setingView(2)
            R.id.tv_face_lifting -> setingView(3)
        }
    }

    /**
     * Records item as the current type and moves the seek bar to that type's stored value. It then
     * resets all four tabs and underlines before highlighting only the chosen one and swapping the
     * icon. For example, setingView(2) shows defaultProgress[2] and makes view_line_two visible.
     * An item outside 0..3 throws at the array lookup before any styling changes.
     */
    fun setingView(item: Int) {
        beatySetingType = item

        beauty_seek_bar.progress = defaultProgress[beatySetingType]

        tv_whitening.setTextColor(ContextCompat.getColor(activity!!,R.color.color_f6))
        tv_big_eyes.setTextColor(ContextCompat.getColor(activity!!,R.color.color_f6))
        tv_skinny_chin.setTextColor(ContextCompat.getColor(activity!!,R.color.color_f6))
        tv_face_lifting.setTextColor(ContextCompat.getColor(activity!!,R.color.color_f6))
        view_line_zero.visibility = View.INVISIBLE
        view_line_one.visibility = View.INVISIBLE
        view_line_two.visibility = View.INVISIBLE
        view_line_three.visibility = View.INVISIBLE

        when (item) {
            0 -> {
                iv_seting_type.setImageResource(R.mipmap.ic_live_seting_beauty_new_white)
                tv_whitening.setTextColor(ContextCompat.getColor(activity!!,R.color.color_fb135f))
                view_line_zero.visibility = View.VISIBLE
            }
            1 -> {
                iv_seting_type.setImageResource(R.mipmap.ic_live_seting_beauty_new_eye)
                tv_big_eyes.setTextColor(ContextCompat.getColor(activity!!,R.color.color_fb135f))
                view_line_one.visibility = View.VISIBLE
            }
            2 -> {
                iv_seting_type.setImageResource(R.mipmap.ic_live_seting_beauty_new_chin)
                tv_skinny_chin.setTextColor(ContextCompat.getColor(activity!!,R.color.color_fb135f))
                view_line_two.visibility = View.VISIBLE
            }
            3 -> {
                iv_seting_type.setImageResource(R.mipmap.ic_live_seting_beauty_new_face)
                tv_face_lifting.setTextColor(ContextCompat.getColor(activity!!,R.color.color_fb135f))
                view_line_three.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Writes to the slot of the type selected at call time, so switching tabs first changes which
     * value is overwritten.
     */
    fun setProgress(progress: Int) {
        defaultProgress[beatySetingType] = progress
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.dialog_beauty_seting_new)

        beauty_seek_bar = dialog.findViewById(R.id.beauty_seek_bar)
        // Starts at the stored value for beatySetingType, which is 0 unless it was set before the
        // dialog was created.
        beauty_seek_bar.progress = defaultProgress[beatySetingType]
        beauty_seek_bar.setOnProgressChangeListener(
                object : DiscreteSeekBar.OnProgressChangeListener {
                    override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {

                    }

                    override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {

                    }

                    // fromUser is not checked, so every change is passed to liveBeautySetingView
                    // with the current type and then saved in defaultProgress.
                    override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
                        liveBeautySetingView.onseekProgress(beatySetingType, value)
                        setProgress(value)
                    }
                })
        iv_seting_type = dialog.findViewById(R.id.iv_seting_type)

        tv_whitening = dialog.findViewById(R.id.tv_whitening)
        tv_whitening.setOnClickListener(this)

        tv_big_eyes = dialog.findViewById(R.id.tv_big_eyes)
        tv_big_eyes.setOnClickListener(this)

        tv_skinny_chin = dialog.findViewById(R.id.tv_skinny_chin)
        tv_skinny_chin.setOnClickListener(this)

        tv_face_lifting = dialog.findViewById(R.id.tv_face_lifting)
        tv_face_lifting.setOnClickListener(this)

        view_line_zero = dialog.findViewById(R.id.view_line_zero);
        view_line_one = dialog.findViewById(R.id.view_line_one);
        view_line_two = dialog.findViewById(R.id.view_line_two);
        view_line_three = dialog.findViewById(R.id.view_line_three);

        var iv_down = dialog.findViewById<ImageView>(R.id.iv_down)
        iv_down.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })

        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window
        // A dim amount of zero leaves the content behind the dialog undarkened. The window is then
        // pinned to the bottom, spans the full width and wraps its content height.
        window.attributes.dimAmount = 0f
        window.setBackgroundDrawableResource(R.color.translucent)
        val wl = window.attributes
        wl.gravity = Gravity.BOTTOM
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = wl
        return dialog
    }

    fun setSeekProgress(liveBeautySetingView: LiveBeautySetingView) {
        this.liveBeautySetingView = liveBeautySetingView
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog.window
                .setWindowAnimations(R.style.take_photo_anim)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Runs however the dialog closes, including the down arrow and an outside touch.
        liveBeautySetingView.onDissDilog()
    }

}
