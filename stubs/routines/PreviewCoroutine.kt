// Stand-in for Fotoapparat's preview set-up coroutine (outside code): applies the orientation.
package routines

import device.CameraConfig
import device.CameraDevice
import kotlinx.coroutines.CoroutineScope

class PreviewCoroutine(val config: CameraConfig, val device: CameraDevice, val extra: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        device.camera.setDisplayOrientation(0)
    }
}
