/*
 * Serves many unrelated jobs as one Runnable. The constructor stores an untyped target and
 * payload, and run() picks a branch by kind, casts both to the types that branch expects, and does
 * the work. If a kind is paired with the wrong target or payload, the cast fails with a
 * ClassCastException at run time. Several branches finish work started elsewhere: they complete a
 * CompletionSource or task, release a semaphore, move a serial queue to its next item, or post a
 * delayed task to the main looper.
 */
package app.task

import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.profileinstaller.ProfileInstallerInitializer
import app.activity.Dispatcher
import app.activity.DispatchListener
import app.activity.WebViewClientHolder
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.o_2
import com.karumi.dexter.MultiplePermissionsReport
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity
import com.dratazo.viewer.activity.launch.LauncherActivity
import com.dratazo.sdk.R
import app.ui.ContextTask
import app.ui.DialogParams
import app.ui.SerialQueue
import java.util.ArrayList
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.Semaphore
import kotlin.math.max
import app.dialog.DialogBuilder
import app.executor.CompletableTask
import app.executor.ThreadSettings
import app.handler.AsyncHandlers
import app.inject.ValueProvider
import app.listener.ActivityListener
import sensor.PermissionCallback
import app.registry.LazyValueSet
import app.registry.OptionalValue
import app.runtime.ActivityRegistry
import app.source.TaskHolder
import app.strictmode.PolicyViolation
import app.tasks.CompletionSource
import app.webview.ChromeClient
import app.webview.FileChooserCancelListener
import app.webview.CameraChoiceListener
import app.viewer.ViewerHost

// Runs one of several small tasks, chosen by kind, on the given target and payload.
class TaskRunnable(val target: Any?, val kind: Int, val payload: Any?) : Runnable {

/**
 * Nothing is returned; each branch reports through its target or payload. Any exception a branch
 * does not catch propagates to whoever runs this Runnable.
 */
override fun run() {
        when (kind) {
            0 -> {
                val typefaceCallback = target as TypefaceCallback
                typefaceCallback.onTypefaceRetrieved((payload as Typeface?))
            }
            1 -> {
                val jobInfoSchedulerService = target as JobInfoSchedulerService
                // Passing false tells the job scheduler the job is done and should not be
                // rescheduled.
                jobInfoSchedulerService.jobFinished((payload as JobParameters?), false)
            }
            2 -> {
                val runnable = target as Runnable
                runnable.run()
                val semaphore = payload as Semaphore
                // The release comes only after run() returns, so a thread waiting to acquire the
                // semaphore resumes once the runnable has finished.
                semaphore.release()
            }
            3 -> {
                val permissionHandler = target as PermissionCallback
                val multiplePermissionsReport = payload as MultiplePermissionsReport
                var hasCameraPermission = false
                var hasStoragePermission = false
                // If every requested permission was granted, both flags are set directly;
                // otherwise only the granted responses are scanned.
                if (!multiplePermissionsReport.areAllPermissionsGranted()) {
                    // The scan stops at the first granted media-read permission, so only camera
                    // grants listed before it count. For example, [CAMERA, READ_MEDIA_IMAGES] sets
                    // both flags, while [READ_MEDIA_IMAGES, CAMERA] sets only the storage flag.
                    for (grantedPermission in multiplePermissionsReport.grantedPermissionResponses) {
                        if (grantedPermission.permissionName == "android.permission.READ_MEDIA_VIDEO" || grantedPermission.permissionName == "android.permission.READ_MEDIA_IMAGES") {
                            hasStoragePermission = true
                            break
                        } else if (grantedPermission.permissionName == "android.permission.CAMERA") {
                            hasCameraPermission = true
                        }
                    }
                } else {
                    hasStoragePermission = true
                    hasCameraPermission = true
                }
                val callbackTarget = permissionHandler.target as ChromeClient
                // Storage access opens a chooser with camera and gallery entries, plus a video
                // entry only when camera access was also found. Camera access alone launches the
                // camera directly. With neither, the pending file request is answered empty and a
                // toast asks for permission.
                if (hasStoragePermission) {
                    val options = ArrayList<String>()
                    val customView: View = callbackTarget.webView
                    options.add(customView.context.resources.getString(R.string.camera))
                    options.add(customView.context.resources.getString(R.string.gallery))
                    if (hasCameraPermission) {
                        options.add(customView.context.resources.getString(R.string.video))
                    }
                    val optionsArray = options.toTypedArray()
                    // Title, items and both listeners are set on the builder's params before
                    // create(), so the dialog is built with them; both listeners act on the same
                    // ChromeClient.
                    val builder = DialogBuilder(customView.context)
                    val titleText = customView.context.resources.getString(R.string.allowPhotoAccessDialog)
                    val alertBuilder = builder.params as DialogParams
                    alertBuilder.title = titleText
                    val chooseFileMode = CameraChoiceListener(callbackTarget)
                    alertBuilder.items = optionsArray
                    alertBuilder.onItemClick = chooseFileMode
                    alertBuilder.cancelable = true
                    alertBuilder.onCancel = FileChooserCancelListener(callbackTarget)
                    builder.create().show()
                } else if (hasCameraPermission) {
                    callbackTarget.launchCamera()
                } else {
                    val bridgeWebView = callbackTarget.webView
                    val filePathCallback = bridgeWebView.filePathCallback
                    // The pending file callback is answered once and then cleared, so the page is
                    // not left waiting and the callback is not answered twice. On API 28 and lower
                    // it receives an empty array, and above that null.
                    if (filePathCallback != null) {
                        if (Build.VERSION.SDK_INT <= 28) {
                            filePathCallback.onReceiveValue(arrayOf<Uri>())
                        } else {
                            filePathCallback.onReceiveValue(null)
                        }
                        bridgeWebView.filePathCallback = null
                    }
                    Toast.makeText(bridgeWebView.context, bridgeWebView.context.resources.getString(R.string.allowFilePermissionDialog), Toast.LENGTH_SHORT).show()
                }
            }
            4 -> {
                val launcherActivity = target as LauncherActivity
                val projectFolderActivity = PSCProjectFolderActivity::class.java
                // REORDER_TO_FRONT brings an existing instance of the folder activity forward
                // instead of stacking a new one. The launcher then finishes so it leaves the back
                // stack.
                val intent = Intent(launcherActivity.applicationContext, projectFolderActivity)
                // The payload string, which may be null, travels as the psc_p_callback extra.
                intent.putExtra("psc_p_callback", payload as String?)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                launcherActivity.startActivity(intent)
                launcherActivity.finish()
            }
            5 -> {
                val webViewClientHolder = target as WebViewClientHolder
                val dispatcher = payload as Dispatcher
                val dispatchListener = DispatchListener(dispatcher, webViewClientHolder)
                // The listener wraps both the dispatcher and the holder, and it is added to the
                // holder's own registry.
                webViewClientHolder.registry.register(dispatchListener)
            }
            6 -> {
                val viewerHost = target as ViewerHost
                val intent = payload as Intent?
                ViewerHost.handleIntent(intent)
            }
            7 -> {
                val tcs = payload as CompletionSource
                val firebaseMessaging = target as FirebaseMessaging
                // The value returned by the call becomes the CompletionSource result. Any
                // Exception is set on its task instead, so waiters see a failure rather than no
                // answer at all.
                try {
                    val token = firebaseMessaging.a()
                    tcs.setResult(token)
                } catch (exception: Exception) {
                    tcs.task.setException(exception)
                }
            }
            8 -> {
                val tcs = payload as CompletionSource
                val registerTask = target as o_2
                // Same pattern as kind 7, using a different source for the value.
                try {
                    val token = registerTask.b()
                    tcs.setResult(token)
                } catch (exception: Exception) {
                    tcs.task.setException(exception)
                }
            }
            9 -> {
                val task = payload as Runnable
                val serialQueue = target as SerialQueue
                // The finally block moves the queue to its next task even when this one throws, so
                // one failing task does not stall the queue; the exception still propagates.
                try {
                    task.run()
                } finally {
                    serialQueue.scheduleNext()
                }
            }
            10 -> {
                val label = target as String?
                val violation = payload as PolicyViolation
                // The violation is logged with its label and then rethrown, so the thread running
                // this task fails.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $label", violation)
                throw violation
            }
            11 -> {
                // The shared registry instance receives the activity and listener, and either one
                // may be null.
                val runtime = ActivityRegistry.getInstance()
                val activity = target as Activity?
                val listener = payload as ActivityListener?
                runtime.attach(activity, listener)
            }
            12 -> {
                val provider = payload as ValueProvider?
                val queue = target as OptionalValue
                // A provider may be supplied only once: any delegate other than EMPTY means one
                // was already set, so a second call throws.
                if (queue.delegate !== OptionalValue.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                } else {
                    // The old handler is read and cleared, and the delegate is set, all under the
                    // queue's lock. Other code that synchronizes on the queue sees either the old
                    // state or the new one, never a mix.
                    val handler = synchronized(queue) {
                        val previousHandler = queue.handler
                        queue.handler = null
                        queue.delegate = provider
                        previousHandler
                    }
                    handler!!
                }
            }
            13 -> {
                deliverResult()
            }
            14 -> {
                val settings = target as ThreadSettings
                val task = payload as Runnable
                // Priority and StrictMode policy are applied to the current thread before the task
                // runs, and they stay in effect on that thread afterward. A null policy leaves the
                // existing one.
                Process.setThreadPriority(settings.priority)
                val threadPolicy = settings.threadPolicy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                task.run()
            }
            15 -> {
                val callable = target as Callable<*>
                val taskSource = payload as TaskHolder
                try {
                    // The callable's result completes the holder's task, and any Exception fails
                    // it instead.
                    val result = callable.call()
                    (taskSource.task as CompletableTask).complete(result)
                } catch (exception: Exception) {
                    (taskSource.task as CompletableTask).fail(exception)
                }
            }
            else -> {
                val initializer = target as ProfileInstallerInitializer
                val context = payload as Context?
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    // From API 28 the main-looper handler comes from AsyncHandlers.create, and
                    // below that a plain Handler is used.
                    AsyncHandlers.create(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                val random = Random()
                val maxValue = max(1000, 1)
                // max(1000, 1) is 1000, so the delay is 5000 plus 0 to 999 ms. For example,
                // nextInt returning 250 gives 5250 ms before ContextTask runs on the main thread.
                val durationMS = (random.nextInt(maxValue).toLong() + 5000)
                handler.postDelayed(ContextTask(context, 1), durationMS)
            }
        }
    }




    /**
     * While the registry's values set is still null, the provider itself is queued in
     * pendingProviders. Once values exists, the provider's get() result is added instead. The
     * check and the add happen under the registry's lock, so a provider cannot slip between them.
     */
    private fun deliverResult() {
        val registry = target as LazyValueSet
        val registrant = payload as ValueProvider?
        synchronized(registry) {
            if (registry.values == null) {
                registry.pendingProviders.add(registrant)
            } else {
                registry.values!!.add(registrant!!.get())
            }
        }
    }
}
