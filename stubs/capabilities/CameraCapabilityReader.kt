// Stand-in for Fotoapparat's capabilities reader (outside code).
package capabilities

import android.hardware.Camera

object CameraCapabilityReader {
    /** The camera's parameters stand for its capabilities. */
    @JvmStatic
    fun read(camera: Camera): Any? = camera.parameters
}
