package app.media

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Rect
import android.os.RemoteException
import android.view.View
import android.widget.FrameLayout
import app.beacon.BeaconManager
import app.beaconlog.Logger2
import app.bridge.AppHelper
import app.core.MultiCallbackAdapter
import app.dispatch.DispatchConnection
import app.dispatch.DispatchQueue
import app.download.Publication
import app.engine.Engine
import app.engine.EngineTask
import app.engine.Flusher
import app.engine.UpgradeState
import app.engine.UpgradeTask
import app.errors.ErrorPayload
import app.events.Dispatcher
import app.gesture.Fling
import app.packet.Packet
import app.dispatch3.DispatchTask
import app.sdk.ConnectTimeoutTask
import app.sdk.ReconnectTimer
import app.sdk.SocketConnection
import app.sdk.SocketManager
import app.tasks.JobInfoFactory
import app.tasks.JobScheduler
import app.tasks.TaskRunner
import app.wrapper.WrappedTask
import app.zoom.Point
import app.zoom.ScrollAction
import app.zoom.TransformEngine
import analytics.AnalyticsManager
import com.dratazo.sdk.core.ui.activity.video.PSCVideoViewActivity
import com.dratazo.sdk.core.ui.manager.ViewProxyManager
import org.altbeacon.beacon.service.ScanJob
import java.util.logging.Level

// A runnable that performs one of several actions on its target, selected by kind.
class DispatchRunnable(val kind: Int, val target: Any) : Runnable {
    /**
     * The target is cast to the type that each kind expects, so a target of the wrong type for its
     * kind throws ClassCastException.
     */
    override fun run() {
        when (kind) {
            // kind 0: remove the stored Lottie animation view from the player.
            0 -> {
                val player = target as LottieFramePlayer
                // Nothing happens when no view is stored, and clearing the field afterwards makes
                // a second run of this kind do nothing.
                val anim = player.lottieView ?: return
                player.removeView(anim)
                player.lottieView = null
            }
            // kind 1: apply a frame seek to the current animation.
            1 -> {
                val task = target as FrameSeekTask
                val player = task.owner
                val anim = player.lottieView
                // Progress is a fraction of the frame count, for example frame 30 of 120 gives
                // 0.25. It is skipped while scrubbing, but the frame bookkeeping below still runs.
                if (anim != null && !player.getSyncable().syncing) anim.setProgress(task.frame.toFloat() / player.frameCount)
                // fireMarkers runs before currentFrame is overwritten, so it still sees the
                // previous frame passed in the task.
                player.fireMarkers(task.frame.toLong(), task.previousFrame.toLong(), task.animate)
                player.currentFrame = task.frame
                player.syncProgress(task.animate, false)
            }
            // kind 2: launch the popup video activity if it is not already open.
            2 -> {
                val activity = AppHelper.getCurrentProjectActivity() ?: return
                // Only one video activity is started at a time, and a second request is dropped
                // without firing the script event.
                if (PSCVideoViewActivity.current != null) return
                val intent = Intent(activity, PSCVideoViewActivity::class.java)
                val popup = target as PopupObject
                intent.putExtra("EXTRA_VideoViewActivityUrl", popup.resources)
                activity.startActivityForResult(intent, 0)
                val bridge = popup.manager as ViewProxyManager
                // OBJECT_OPENED is sent right after the start request, not when the activity
                // reports a result.
                bridge.evaluateScript(
                    "window.core.triggerEvent('${popup.proxyId}', 'OBJECT_OPENED')",
                    null
                )
            }
            // kind 3: deactivate the active child layouts of the stack's list/pager and reset its state.
            3 -> {
                val stack = target as StacksView
                // The list view is used when present, otherwise the pager view.
                val root = stack.listView ?: stack.pagerView
                for (i in 0 until root.childCount) {
                    val child = root.getChildAt(i)
                    if (child is EffectLayout && child.active) child.deactivate()
                }
                stack.active = false
                stack.lastLayoutIndex = 0
                stack.lastScrollIndex = 0
                // The tap index resets to -1 while the layout and scroll indices reset to 0.
                stack.lastTapIndex = -1
            }
            // kind 4: look up the entry for the given list and cancel it.
            4 -> {
                // The key is recomputed from the list with fixed extra arguments, and nothing is
                // cancelled when no entry is stored under it.
                val tag = Publication.computeHash(target as ArrayList<String>, null, 0L)
                AnalyticsManager.getFallbackInstance()[tag]?.cancel()
            }
            // kind 5: pass "forceGestureDetection" to the snap scroll view.
            5 -> {
                (target as SnapScrollView).addGestureListener("forceGestureDetection", null)
            }
            // kind 6: remove and discard the stored frame view from the player.
            6 -> {
                val player = target as FramePlayer
                val frame = player.frameView ?: return
                player.removeView(frame as View)
                player.frameView = null
            }
            // kind 7: after layout, size the text view and its owner to the measured text height,
            // or switch mode when the height does not match.
            7 -> {
                val listener = target as LayoutChangeListener
                val rich = listener.target as RichTextView
                val textView = rich.textView ?: return
                // The listener is removed first, so the resizing below does not call this handler
                // again.
                textView.removeOnLayoutChangeListener(rich.layoutListener)
                val lineCount = textView.lineCount
                val measuredHeight = textView.height
                // With hasLines the last line is measured, otherwise the second-to-last one. For
                // example, 5 lines gives index 4 or 3, and a single line without hasLines gives
                // index 0.
                val lineIndex = if (!rich.hasLines) (if (lineCount >= 2) lineCount - 2 else 0) else lineCount - 1
                val bounds = Rect()
                textView.getLineBounds(lineIndex, bounds)
                val descent = textView.paint.fontMetrics.bottom
                // The target height is the line top plus line height plus the rounded font bottom,
                // for example 40 + 20 + round(4.6) = 65.
                val lineHeight = bounds.top + bounds.height() + Math.round(descent)
                if (rich.hasLines && lineCount != rich.lineCount) textView.setHorizontallyScrolling(true)
                // A visibility of 0 makes the text view visible once it has been sized.
                if (rich.hasLines || measuredHeight == lineHeight) {
                    rich.resizeView(textView, lineHeight, textView.layoutParams as FrameLayout.LayoutParams)
                    rich.resizeView(rich, lineHeight, rich.layoutParams as FrameLayout.LayoutParams)
                    textView.visibility = 0
                } else if (rich.isWebMode()) {
                    rich.resizeView(textView, lineHeight, textView.layoutParams as FrameLayout.LayoutParams)
                    rich.resizeView(rich, lineHeight, rich.layoutParams as FrameLayout.LayoutParams)
                    textView.visibility = 0
                } else if (!rich.useWebView) {
                    rich.useWebView = true
                    rich.refreshViews()
                    rich.runOnMainThread()
                }
            }
            // kind 8: cancel a running animation.
            8 -> {
                (target as AbstractAnimationPlayer).animator.cancel()
            }
            // kind 9: hide the view and apply its opacity.
            9 -> {
                val task = target as OpacityUpdateTask
                task.view.setVisible(false)
                task.view.setAlpha(task.opacity)
            }
            // kind 10: deliver the maximum zoom to the owner.
            10 -> {
                val task = target as PendingValueTask
                task.owner.setMaxZoom(task.value)
            }
            // kind 11: hand the content size to the owner.
            11 -> {
                val task = target as ContentSizeTask
                task.owner.setContentSize(task.sizes)
            }
            // kind 12: set the default marker on the target zoom container.
            12 -> {
                val task = target as DispatchTask
                (task.target as ZoomContainer).setDefMarker(task.payload as String)
            }
            // kind 13: deliver the minimum zoom to the owner.
            13 -> {
                val task = target as PendingValueTask
                task.owner.setMinZoom(task.value)
            }
            // kind 14: cancel the value animator.
            14 -> {
                (target as ValueAnimator).cancel()
            }
            // kind 15: connect attempt timed out; reset, queue engine task 5 and notify listeners
            // with the timeout.
            15 -> {
                val logger = SocketManager.log
                val task = target as ConnectTimeoutTask
                logger.fine(String.format("connect attempt timed out after %d", task.timeout))
                // The backoff is reset so that the next connect attempt starts from its initial
                // delay.
                task.backoff.reset()
                val engine = task.engine
                Dispatcher.exec(EngineTask(engine, 5))
                engine.emit("error", ErrorPayload("timeout"))
                task.manager.emitEvent("connect_timeout", *arrayOf<Any>(task.timeout))
            }
            // kind 16: attempt a manager reconnect (subject to skipReconnect).
            16 -> {
                val task = target as MediaTimeTask
                if (!(task.target as SocketManager).skipReconnect) {
                    SocketManager.log.fine("attempting reconnect")
                    val manager = task.target as SocketManager
                    // The attempt count is truncated to Int before it is emitted.
                    val attempts = manager.reconnection.attempts.toInt()
                    manager.emitEvent("reconnect_attempt", attempts)
                    manager.emitEvent("reconnecting", attempts)
                    // skipReconnect is checked again after the events are emitted, so the retry is
                    // queued only if it is still unset.
                    if (!manager.skipReconnect) {
                        val retry = WrappedTask(7, this)
                        Dispatcher.exec(DispatchTask(manager, retry, 16, false))
                    }
                }
            }
            // kind 17: open the socket connection unless it is closed, lazily creating the
            // reconnect timer.
            17 -> {
                val connection = target as SocketConnection
                // A closed connection does nothing, and no timer is created for it.
                if (connection.closed) return
                if (connection.reconnectTimer == null) {
                    connection.reconnectTimer = ReconnectTimer(connection, connection.manager)
                }
                val manager = (target as SocketConnection).manager
                Dispatcher.exec(DispatchTask(manager, null, 16, false))
                if (3 == connection.manager.mode) {
                    SocketConnection.beginReconnect(connection)
                }
                connection.emit("connecting")
            }
            // kind 18: push pending settings from the beacon manager to the service.
            18 -> {
                val manager = target as BeaconManager
                // The flag is cleared before sending, so it stays cleared even when the send
                // fails. RemoteException is only logged.
                manager.syncPending = false
                try {
                    Logger2.debug("BeaconManager", "API Performing settings sync to running service.")
                    manager.send(7, null)
                } catch (e: RemoteException) {
                    Logger2.error("BeaconManager", "Failed to sync settings to service", e)
                }
            }
            // kind 19: close the engine on ping timeout unless it is in state 4.
            19 -> {
                val engine = (target as EngineTask).engine
                // An engine already in ready state 4 is not closed again.
                if (engine.readyState == 4) return
                engine.closeWithReason("ping timeout", null)
            }
            // kind 20: send a ping probe and schedule the next ping.
            20 -> {
                // The isLoggable guard avoids building the message string when FINE logging is
                // off.
                if (Engine.log.isLoggable(Level.FINE)) {
                    Engine.log.fine("writing ping packet - expecting pong within " + (target as EngineTask).engine.pingInterval + "ms")
                }
                val engine = (target as EngineTask).engine
                Dispatcher.exec(EngineTask(engine, 2))
                // Every ping schedules the next one with the same interval, so the chain continues
                // until it is stopped elsewhere.
                Engine.schedulePing(engine, engine.pingInterval)
            }
            // kind 21: emit the "ping" event on the engine.
            21 -> {
                (target as EngineTask).engine.emit("ping")
            }
            // kind 22: complete a transport upgrade — swap transports, send the upgrade
            // packet, emit "upgrade", clear the pending state, and resume flushing.
            22 -> {
                val task = target as UpgradeTask
                val state = task.state as UpgradeState
                // This does nothing when the upgrade is already marked done or the engine is in
                // ready state 4.
                if (state.done[0] || 4 == state.engine.readyState) return
                Engine.log.fine("changing transport and sending upgrade packet")
                // Order matters here. The pending task runs before the transport swap, and the
                // transport reference is cleared only after "upgrade" has been emitted with it.
                state.tasks[0].run()
                Engine.swapTransport(state.engine, state.transports[0])
                val upgradePacket = arrayOf(Packet(null as String?, "upgrade"))
                Dispatcher.exec(DispatchTask(state.transports[0], upgradePacket, 22, false))
                state.engine.emit("upgrade", state.transports[0])
                state.transports[0] = null
                // upgrading is cleared before flush is called.
                state.engine.upgrading = false
                state.engine.flush()
            }
            // kind 23: step a fling scroll animation; dispatches the next scroll step if
            // still running, otherwise notifies the callback that the fling finished.
            23 -> {
                val fling = target as Fling
                // When the scroller has finished, the callback gets 0 and long-press is
                // re-enabled. While offsets are still being computed, this runnable re-posts
                // itself on the next animation frame. Otherwise the chain stops.
                if (fling.scroller.isFinished) {
                    fling.callback.onFlingFinished(0)
                    fling.gestureView.setIsLongpressEnabled(true)
                } else if (fling.scroller.computeScrollOffset()) {
                    val point = Point(fling.scroller.currX, fling.scroller.currY)
                    fling.animationHost.post(ScrollAction(point, 2))
                    (fling.animationHost.transformHolder.transform as TransformEngine).container.postOnAnimation(this)
                }
            }
            // kind 24: resume draining a dispatch queue.
            24 -> {
                val queue = target as DispatchQueue
                // draining is set before the "drain" state change.
                queue.draining = true
                queue.changeState("drain")
            }
            // kind 25: run a flusher's action.
            25 -> {
                (target as Flusher).action.run()
            }
            // kind 26: close a dispatch connection (callback variant).
            26 -> {
                val connection = (target as MultiCallbackAdapter).target as DispatchConnection
                // state is set to 3 before the "close" state change.
                connection.state = 3
                connection.changeState("close")
            }
            // kind 27: resume draining a dispatch connection, and kind 28: re-post drain.
            27 -> {
                val connection = (target as DispatchRunnable).target as DispatchConnection
                connection.draining = true
                connection.changeState("drain")
            }
            28 -> {
                // Kind 27 gets this runnable as its target, so this runnable's own target must be
                // the DispatchConnection.
                Dispatcher.post(DispatchRunnable(27, this))
            }
            // else: schedule the next scan when the scan job is in foreground mode.
            else -> {
                val scanJob = ((target as TaskRunner).target as dispatch.DispatchTask).target as ScanJob
                // The next scan is scheduled only when scanJob.d is non-null.
                if (scanJob.d != null) {
                    Logger2.debug("ScanJob", "In foreground mode, schedule next scan")
                    JobScheduler.get().schedule(scanJob, JobInfoFactory.build(scanJob), false)
                }
            }
        }
    }
}
