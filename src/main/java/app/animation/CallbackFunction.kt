/*
 * Runs one of four single-argument actions chosen by kind, with owner and extra cast to whatever
 * that branch expects. The actions are copying animated zoom and pan values onto an update
 * builder, filtering an iterable before handing it on, passing a SurfaceTexture to a waiter and
 * releasing its latch, or settling a future from a Deferred's outcome. A kind that doesn't match
 * the constructor arguments fails with ClassCastException.
 */
package app.animation

import android.animation.ValueAnimator
import kotlinx.coroutines.Deferred
import futures.FutureCompleter
import lambdas.FixedArityFunction
import points.PanOffset
import points.ScaledOffset
import render.SurfaceWaiter
import java.util.concurrent.CancellationException
import kotlin.jvm.functions.Function1

// Single-argument callback whose behaviour is chosen by kind.
class CallbackFunction(
    val owner: Any?,
    val kind: Int,
    val extra: Any?
) : FixedArityFunction(1), Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            // Zoom is copied only when the source zoom is not NaN, so a NaN zoom leaves the
            // builder's zoom as it was.
            0 -> { val d = o as UpdateBuilder; val e = owner as MarkerComparator; val animator = extra as ValueAnimator; if (!java.lang.Float.isNaN(e.zoom)) { val zoom = animator.getAnimatedValue("zoom") as Float; d.zoom = zoom; d.zoomMode = e.zoomMode }
                // An absolute pan wins over a scaled one, and whichever is used clears the
                // builder's other pan field. If neither pan is set, the builder's pan is
                // untouched, but pivots and notifyUpdate are still copied.
                val f = e.panMode; if (e.absolutePan != null) { val pan = PanOffset(animator.getAnimatedValue("panX") as Float, animator.getAnimatedValue("panY") as Float); d.scaledPan = null; d.absolutePan = pan; d.relativePan = false; d.panMode = f } else if (e.scaledPan != null) { val scaledPan = ScaledOffset(animator.getAnimatedValue("panX") as Float, animator.getAnimatedValue("panY") as Float); d.scaledPan = scaledPan; d.absolutePan = null; d.relativePan = false; d.panMode = f }; d.pivotX = e.pivotX; d.pivotY = e.pivotY; d.notifyUpdate = e.notifyUpdate; Unit }
            1 -> (o as Iterable<*>).filter { (extra as kotlin.jvm.functions.Function1<Any?, Any?>).invoke(it) as Boolean }.let { (owner as Function1<Any?, Any?>).invoke(it) }
            2 -> { val t = o as android.graphics.SurfaceTexture
                val e = owner as SurfaceWaiter
                e.surfaceTexture = t
                // The texture is stored before the countdown, so a thread released by the latch
                // sees it.
                e.latch.countDown()
            }
            else -> {
                val t = o as Throwable?
                val e = owner as FutureCompleter
                // A CancellationException cancels the future, any other throwable fails it, and
                // null means the Deferred finished, so getCompleted supplies the value. In every
                // case attempted is set, and references are dropped only if the delegate accepted
                // the outcome.
                if (t != null) { if (t is CancellationException) { e.attempted = true; val b1 = e.future; if (b1 != null && b1.delegate.cancel(true)) { e.tag = null; e.future = null; e.cancellation = null } } else { e.attempted = true; val b1 = e.future; if (b1 != null && b1.delegate.setException(t)) { e.tag = null; e.future = null; e.cancellation = null } } }
                else { val s = (extra as Deferred<*>).getCompleted(); e.attempted = true; val b1 = e.future; if (b1 != null && b1.delegate.set(s)) { e.tag = null; e.future = null; e.cancellation = null } }
                Unit
            }
        }
    }
}
