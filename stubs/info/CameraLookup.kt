// Stand-in for Fotoapparat's legacy camera lookup (outside code).
package info

import android.hardware.Camera

class LensInfo(@JvmField val position: Any?)

object CameraLookup {
    /** The lens of the legacy camera with that index: "front" or "back". */
    @JvmStatic
    fun getLensInfo(index: Int): LensInfo {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(index, info)
        return LensInfo(if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) "front" else "back")
    }
}
