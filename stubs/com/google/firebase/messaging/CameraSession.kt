// Stand-in for Fotoapparat's camera session (outside code).
package com.google.firebase.messaging

import android.hardware.Camera
import orientation.Orientation

class CameraSession {
    @JvmField var camera: Camera? = null
    @JvmField var listeners: MutableSet<Any?>? = null
    @JvmField var orientation: Orientation? = null
}
