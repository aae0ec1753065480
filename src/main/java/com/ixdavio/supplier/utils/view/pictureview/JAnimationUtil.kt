/*
 * Builds 300 ms animations: a background fade driven by a ValueAnimator, and
 * scale-plus-translation sets. For both entry and exit, the sets pivot on the window centre and
 * aim at the thumbnail's centre, worked out from JPhotosInfos. Entry starts at the thumbnail and
 * ends at scale 1 with no offset; exit starts from the view's current scale and translation.
 */
package com.ixdavio.supplier.utils.view.pictureview

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.view.View

/**
 * @描述：图片预览的进出动画
 * The picture grows out of the thumbnail it was opened from and shrinks back into it.
 */
object JAnimationUtil {

    private const val DURATION = 300L

    /**
     * The background darkens from the given opacity (the picture's starting scale) to black.
     */
    @JvmStatic
    fun startEnterViewAlphaAnim(view: View?, startAlpha: Float) {
        if (view == null) {
            return
        }
        // The start value is clamped to 0..1, and each frame turns the current value into a colour
        // string that Color.parseColor reads.
        val animator = ValueAnimator.ofFloat(Math.max(0f, Math.min(1f, startAlpha)), 1f)
        animator.duration = DURATION
        animator.addUpdateListener {
            view.setBackgroundColor(Color.parseColor(JStringUtils.getBlackAlphaBg(it.animatedValue as Float)))
        }
        animator.start()
    }

    /** From the thumbnail (scale, position) to full screen. */
    @JvmStatic
    fun startEnterViewScaleAnim(activity: Activity, view: View?, scale: Float, info: JPhotosInfos,
                                listener: Animator.AnimatorListener?) {
        // A null view returns at once and the listener is never called.
        if (view == null) {
            return
        }
        val fromX = thumbnailOffsetX(activity, info)
        val fromY = thumbnailOffsetY(activity, info)
        // Pivoting on the window centre makes the offsets below line the scaled picture's centre
        // up with the thumbnail's centre.
        view.pivotX = JWindowUtil.getWindowWidth(activity) / 2f
        view.pivotY = JWindowUtil.getWindowHeight(activity) / 2f
        play(view, scale, 1f, fromX, 0f, fromY, 0f, listener)
    }

    /** From where the picture is now (it may have been dragged) back into the thumbnail. */
    @JvmStatic
    fun startExitViewScaleAnim(activity: Activity, view: View?, scale: Float, info: JPhotosInfos,
                               listener: Animator.AnimatorListener?) {
        if (view == null) {
            return
        }
        view.pivotX = JWindowUtil.getWindowWidth(activity) / 2f
        view.pivotY = JWindowUtil.getWindowHeight(activity) / 2f
        play(view, view.scaleX, scale, view.translationX, thumbnailOffsetX(activity, info),
            view.translationY, thumbnailOffsetY(activity, info), listener)
    }

    /**
     * Distance from the window centre to the thumbnail centre: a window 1080 wide and a thumbnail
     * with left 100 and width 200 give 100 + 100 - 540 = -340, so the picture sits 340 px left of
     * centre.
     */
    private fun thumbnailOffsetX(activity: Activity, info: JPhotosInfos): Float =
        info.left + info.width / 2f - JWindowUtil.getWindowWidth(activity) / 2f

    private fun thumbnailOffsetY(activity: Activity, info: JPhotosInfos): Float =
        info.top + info.height / 2f - JWindowUtil.getWindowHeight(activity) / 2f

    private fun play(view: View, fromScale: Float, toScale: Float, fromX: Float, toX: Float, fromY: Float, toY: Float,
                     listener: Animator.AnimatorListener?) {
        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(view, View.SCALE_X, fromScale, toScale),
            ObjectAnimator.ofFloat(view, View.SCALE_Y, fromScale, toScale),
            ObjectAnimator.ofFloat(view, View.TRANSLATION_X, fromX, toX),
            ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, fromY, toY))
        set.duration = DURATION
        // The listener is on the set, so it hears the start and end of all four animators
        // together.
        if (listener != null) {
            set.addListener(listener)
        }
        set.start()
    }
}
