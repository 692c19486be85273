/*
 * Does per-frame work for a ValueAnimator chosen by kind: forwarding a zoom/pan update to a
 * ZoomController, invalidating the parent of a controller's content view, or pushing the animated
 * float to an ElevatedDrawable.
 */
package app.animation

import android.animation.ValueAnimator
import android.view.View
import bridge.ComponentController
import com.google.android.material.appbar.AppBarLayout
import shapes.ElevatedDrawable
import host.ContentHost

// Animator listener whose per-frame work is chosen by kind.
class UpdateListener(
    val target: Any?,
    val kind: Int,
    val update: Any?
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val c = update
        val b = target
        when (kind) {
            // A fresh kind-0 CallbackFunction reads this frame's zoom, panX and panY values.
            0 -> (b as ZoomController).applyUpdate(CallbackFunction(c as MarkerComparator, 0, animator))
            1 -> (((b as ComponentController).host as ContentHost).contentView.parent as View).invalidate()
            else -> { val layout = b as AppBarLayout; val f = animator.animatedValue as Float; (c as ElevatedDrawable).setAnimatedValue(f); val d = layout.J; if (d is ElevatedDrawable) d.setAnimatedValue(f); val iterator = layout.F.iterator(); if (iterator.hasNext()) { com.eclipsesource.v8.a_2.t(iterator.next()); throw NullPointerException() } }
        }
    }
}
