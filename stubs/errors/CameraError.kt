// Stand-in for Fotoapparat's camera errors (outside code).
package errors

class CameraError(message: String?, cause: Throwable?) : Exception(message, cause)

class CameraException(message: String?, cause: Throwable?) : RuntimeException(message, cause)
