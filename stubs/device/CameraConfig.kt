// Stand-in for Fotoapparat's Device and CameraDevice (outside code).
package device

import android.hardware.Camera
import com.google.firebase.messaging.CameraSession
import info.LensInfo
import kotlinx.coroutines.CompletableDeferred
import orientation.Orientation
import orientation.OrientationDefault

class CameraDevice(@JvmField val lensInfo: LensInfo) {
    @JvmField val events = CompletableDeferred<Any?>()
    lateinit var camera: Camera
    @JvmField var session: CameraSession? = null
    @JvmField var previewOrientation: Orientation = OrientationDefault.PORTRAIT
    @JvmField var target: Any? = null

    fun bind(target: Any?) {
        this.target = target
    }

    fun connect(preview: Any?) {
        if (preview is android.graphics.SurfaceTexture) {
            camera.setPreviewTexture(preview)
        } else if (preview is android.view.SurfaceHolder) {
            camera.setPreviewDisplay(preview)
        }
    }

    fun startPreview() {
        camera.startPreview()
    }
}

class CameraConfig(
    @JvmField val availableCameras: List<CameraDevice>,
    @JvmField val lensPositionSelector: (Set<Any?>) -> Any?,
    @JvmField val cameraView: Any?,
    @JvmField val scaleType: Any?
) {
    @JvmField val events = CompletableDeferred<CameraDevice>()

    /** The camera chosen at start. */
    fun currentInfo(): CameraDevice = events.getCompleted()
}
