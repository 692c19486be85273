/*
 * Runs one deferred action picked by kind, with payload cast to the type that branch needs. Some
 * branches touch views and so depend on the thread that runs this. Examples are enqueuing a job,
 * showing the keyboard, waking a selector, dispatching lifecycle events, building emoji metadata
 * from a fetched font and persisting a string queue. A kind that doesn't match its payload throws
 * ClassCastException, and any kind not listed falls to the CarouselLayoutManager branch.
 */
package app.dispatch2

import prefs.PrefsQueue
import metadata.MetadataReader
import selection.SelectorWaker
import android.content.Context
import android.content.SharedPreferences
import android.os.Trace
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.C_2
import androidx.lifecycle.m_2
import fontload.FontLoadTask
import com.appsflyer.AFLogger
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.F_2
import com.dratazo.sdk.core.misc.gcm.PSCFcmListenerService
import screens.Screen
import screens.ScreenRecord
import java.nio.channels.Selector
import java.util.ArrayDeque
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.functions.Function1
import activity.ActivityReporter
import activity.PendingRunnableHolder
import bridge.ComponentController
import callbacks.ViewItem
import callbacks.ViewItemListener
import emoji.EmojiMetadata
import endicon.ClearIconDelegate
import endicon.DropdownIconDelegate
import executors.TaskQueue
import app.bridge.AppHelper
import app.tasks.DrawableLoader
import pending.PendingViewCallback
import sheets.SettleTracker
import typeface.TypefaceHelper

// Runnable that performs one of several deferred actions, chosen by kind.
class TaskRunner(
    val kind: Int,
    val payload: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            // The job is not run here but re-enqueued on its own executor as JobRunnable kind 3.
            0 -> { val e = payload as ScheduledJob; (e.executor as TaskQueue).enqueue(JobRunnable(3, e)) }
            1 -> { val e = payload as PendingViewCallback; (e.listener as ViewItemListener?)?.let { val s = e.view as View; it.onItem(e.item as ViewItem, s, true) } }
            // The selector is always woken once. The wait loop runs only if a permit was taken and
            // busy was clear. It then makes 100 timed tryAcquire calls of 10 ms each, about one
            // second at most, or stops early on interrupt, before a final wakeup. busy is reset in
            // finally.
            2 -> { val e = payload as SelectorWaker; try { val s = e.semaphore as Semaphore; val z = !s.tryAcquire(); val selector = e.selector as Selector; selector.wakeup(); if (!z) { val i = e.busy as AtomicBoolean; if (i.getAndSet(true)) selector.wakeup() else { var count = 0; try { while (count < 100) { try { s.tryAcquire(10, TimeUnit.MILLISECONDS); count++ } catch (ex: InterruptedException) { break } }; selector.wakeup() } finally { i.set(false) } } } } catch (ex: Exception) {} }
            3 -> { val e = payload as View; val context = e.context; (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(e, 0) }
            // settlePosted is cleared first so another settle can be posted. Settling continues
            // toward targetState while keepSettling returns true, otherwise x is called with
            // targetState when w is 2.
            4 -> { val e = payload as SettleTracker; e.settlePosted = false; val behavior = e.behavior as SideSheetBehavior<*>; val helper = behavior.x; if (helper != null && helper.keepSettling()) e.continueSettling(e.targetState) else if (behavior.w == 2) behavior.x(e.targetState) }

            16 -> (payload as com.google.android.material.timepicker.e_2).f()

            // ON_PAUSE fires only when e is 0 and sets i. ON_STOP then needs d to be 0 and i set,
            // so it never goes out before a pause has been recorded.
            11 -> { val e = payload as C_2; val u = e.u; if (e.e == 0) { e.i = true; u.d(m_2.ON_PAUSE) }; if (e.d == 0 && e.i) { u.d(m_2.ON_STOP); e.s = true } }
            // A cleared callback means nobody is waiting, so nothing is loaded. Only status 0 is
            // accepted; any other status throws and reaches onFailed. cleanUp runs after success
            // and after failure alike.
            14 -> { val e = payload as FontLoadTask; synchronized(e.lock) { if (e.callback == null) return }; try { val font = e.fetchFont(); val r = font.status; if (r == 2) synchronized(e.lock) {}; if (r != 0) throw RuntimeException("fetchFonts result is not OK. ($r)"); val f = try { Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface"); val sTypefaceCompat = TypefaceHelper.impl.createTypeface(e.context, arrayOf(font), 0)
                val a = DrawableLoader.mapFile(e.context, font.source)
                // A null typeface or unmappable file throws. Each Trace section is closed in
                // finally, so the sections stay balanced when loading throws.
                if (a != null && sTypefaceCompat != null) { try { Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    EmojiMetadata(sTypefaceCompat, MetadataReader.read(a))
                } finally { Trace.endSection() } } else throw RuntimeException("Unable to open file.") } finally { Trace.endSection() }; synchronized(e.lock) { e.callback?.onLoaded(f) }; e.cleanUp() } catch (t: Throwable) { synchronized(e.lock) { e.callback?.onFailed(t) }; e.cleanUp() } }
            15 -> AFLogger.c(payload as Function1<*, *>)
            // Each item is followed by the separator, so items a and b with separator ";" are
            // stored as "a;b;". The synchronous commit runs under the queue's monitor, so the
            // queue can't change mid-write.
            17 -> (payload as PrefsQueue).let { e -> synchronized(e.queue as ArrayDeque<*>) { (e.preferences as SharedPreferences).edit().putString(e.key as String, (e.queue as ArrayDeque<*>).joinToString("") { (it as String) + (e.separator as String) }).commit() } }

            5 -> (payload as ClearIconDelegate).setIconShown(true)
            // The popup's current showing state drives setExpanded and is also kept in popupShown.
            6 -> { val e = payload as DropdownIconDelegate; val popupShowing = e.autoComplete.isPopupShowing; e.setExpanded(popupShowing); e.popupShown = popupShowing }
            7 -> (payload as TextInputLayout).s.requestLayout()
            // A null string does nothing. Otherwise the string is stored in a static field before
            // the current activity, if there is one, is asked to handle it.
            8 -> { val e = payload as String?; if (e != null) { val a = AppHelper.getCurrentProjectActivity(); PSCFcmListenerService.d = e; a?.handlePendingFcmAction() } }
            9 -> (payload as com.dratazo.sdk.external.PSCUser.PSCUserCallback?)?.onComplete(null)
            10 -> { val e = payload as com.dratazo.viewer.activity.publication.PublicationActivity; e.setOverlayVisible(true); e.loadPublication() }
            // pending is cleared only after run returns, so a run that throws leaves it in place.
            12 -> { val e = payload as PendingRunnableHolder; e.pending?.let { it.run(); e.pending = null } }
            13 -> ActivityReporter.report(payload as ActivityReporter)

            18 -> { val e = payload as F_2; android.util.Log.w("FirebaseMessaging", "Service took too long to process intent: ${e.a.action} finishing."); e.b.c(null) }
            // savedState is cleared after restoring, so it is applied only once.
            19 -> { val e = payload as Screen; e.manager.dispatcher.restoreState(e.savedState); e.savedState = null }
            20 -> { val iterator = (payload as ScreenRecord).listeners.iterator(); if (iterator.hasNext()) { com.eclipsesource.v8.a_2.t(iterator.next()); throw NullPointerException() } }
            // A null controller is skipped; otherwise it receives an empty JSONObject as its
            // result.
            21 -> (payload as ComponentController?)?.onResult(org.json.JSONObject())

            else -> (payload as CarouselLayoutManager).o0()
        }
    }
}
