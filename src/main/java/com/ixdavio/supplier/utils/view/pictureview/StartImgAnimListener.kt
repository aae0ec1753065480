/*
 * Implements each of the four Animator.AnimatorListener callbacks with an empty body, so attaching
 * it reacts to no start, end, cancel or repeat event.
 */
package com.ixdavio.supplier.utils.view.pictureview

import android.animation.Animator

// Listener whose callbacks intentionally do nothing.
class StartImgAnimListener : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
