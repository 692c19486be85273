/*
 * Shows a full-size preview and takes still photos through a detector that is looked up lazily
 * from the proxy manager. takePicture finds a detector entry using the proxy id and lens position.
 * It submits a capture job on that entry's worker, then queues a file-writing task and a follow-up
 * task on the same executor, so the photo is saved to a uniquely named .jpg. activate and
 * deactivate both restart the detector's cameras. initialize copies a "previewTargets" list from
 * the extra data.
 */
package app.media

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.animation.ResultCallable
import app.binding.BindResult
import app.bridge.AppHelper
import app.bridge.FileUtils
import app.camera.FrameCaptureFunction
import app.capture.CaptureJob
import app.detector.DetectorCommand
import app.detector.DetectorEntry
import app.dispatch.QueuedTask
import listeners.ValueListener
import app.holder.ResultHolder
import app.output.FileCallback
import preview.PreviewView
import app.result.PendingResult
import app.session.CameraSession
import com.dratazo.sdk.core.ui.manager.ScriptBridge
import com.dratazo.sdk.core.ui.manager.ViewProxyManager
import sensor.FrameListener
import sensor.LocationCallback
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.FutureTask

class CameraView : BaseCropView, FrameListener {
    lateinit var previewView: PreviewView
    var detectorName: String? = "cameraDetector"
    var lensPosition: String? = "back"
    var preferredType: String? = null

    var cameraDetector: LocationCallback? = null
        get() {
            if (field == null) {
                // The lookup result is cached. If it returns null, the lookup runs again on the
                // next access. The cast fails if manager is not a ViewProxyManager.
                field = (manager as ViewProxyManager).getViewProxy(this.detectorName) as LocationCallback?
            }
            return field
        }

    /**
     * A copy-on-write list lets readers iterate while setPreviewTargets replaces the contents.
     */
    val previewTargets = CopyOnWriteArrayList<String>()

    /**
     * Each read returns a new SyncListener wrapping this view.
     */
    val frameProcessor: ValueListener
        get() = SyncListener(this)

    val internalCameraView: PreviewView
        get() = previewView

    constructor(context: Context) : super(context) {
        this.previewView = PreviewView(context)
        val previewParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        this.previewView.visibility = View.VISIBLE
        this.addView(this.previewView as View, previewParams)
    }

    constructor(context: Context, detectorName: String?) : super(context) {
        this.detectorName = detectorName
        this.previewView = PreviewView(context)
        val previewParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        this.previewView.visibility = View.VISIBLE
        this.addView(this.previewView as View, previewParams)
    }

    // Takes a picture with the detector entry for this view's lens into a new .jpg file in the
    // files directory.
    fun takePicture() {
        if (cameraDetector != null) {
            val detector = cameraDetector!!
            // The key joins proxyId and lensPosition with no separator, for example "cam1" +
            // "back" gives "cam1back". If no entry matches, pending is null and nothing is
            // captured.
            val entry = detector.detectors[proxyId + this.lensPosition] as DetectorEntry?
            val pending: ResultHolder?
            if (entry != null) {
                val session = entry.session
                // The camera session is initialized before the capture command is built and
                // submitted.
                CameraSession.ensureInitialized()
                val command = DetectorCommand(0, entry.camera)
                val future = entry.worker.submit(CaptureJob(true, command))
                pending = ResultHolder(1, PendingResult(future, session))
            } else {
                pending = null
            }
            if (pending != null) {
                val name = AppHelper.generateUniqueId()
                // With id "abc" this gives "/abc.jpg", appended directly to the files directory
                // path.
                val fileName = File.separator + name + ".jpg"
                val path = FileUtils.getFilesDirPath() + fileName
                val callback = FileCallback(File(path))
                val result = pending.value as PendingResult
                val frameTask = FutureTask(ResultCallable(result, 1, callback))
                val executor = result.executor as Executor
                // The file-writing task is queued first. The queued task after it wraps that
                // task's future and gets the name and fileName through TriggerInfo.
                executor.execute(frameTask)
                val saved = PendingResult(frameTask, result.session as CameraSession)
                executor.execute(
                    QueuedTask(
                        saved,
                        FrameCaptureFunction(
                            1,
                            1,
                            TriggerInfo(this, name, fileName)
                        ),
                        19,
                        false
                    )
                )
            }
        }
    }

    override fun deactivate() {
        super.deactivate()
        // Runs after the base deactivation and does nothing when no detector was resolved.
        cameraDetector?.restartCameras()
    }

    override fun activate() {
        super.activate()
        cameraDetector?.restartCameras()
    }

    fun setPosition(position: String?) {
        this.lensPosition = position
    }

    fun setPreviewTargets(targets: ArrayList<String>?) {
        // The list is cleared first, so passing null leaves it empty.
        this.previewTargets.clear()
        targets?.let {
            for (t in it) {
                this.previewTargets.add(t)
            }
        }
    }

    override fun initialize(
        bridge: ScriptBridge,
        viewId: String,
        extraData: Map<*, *>?
    ): BindResult? {
        super.initialize(bridge, viewId, extraData)
        // Returns null in every case. If the key is missing or its value is not an ArrayList, the
        // targets are left unchanged, and the element type is not checked before the cast.
        return extraData?.get("previewTargets")?.let { targets ->
            if (targets is ArrayList<*>) {
                this.setPreviewTargets(targets as ArrayList<String>?)
            }
            null
        }
    }
}
