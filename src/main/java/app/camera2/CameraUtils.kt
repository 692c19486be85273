/*
 * Gathers static helpers for a camera app: lazily resolved service hosts, HTTP header stamping,
 * conversions from degrees and view state to app enums, byte joining, a legacy-camera startup
 * sequence and a font metadata reader. The host getters fill their companion fields on the first
 * call and reuse them afterwards. startCamera runs in a fixed order: pick a lens, open the
 * matching device camera, build its session, run the preview coroutine, bind the target, size the
 * preview view, and only then start the preview. readTable walks a mapped font buffer from its
 * table directory to the meta table and returns a record positioned at an entry's root.
 */
package app.camera2

import android.hardware.Camera
import android.view.View
import app.animation.CallbackFunction
import app.bridge.AppHelper
import capabilities.CameraCapabilityReader
import com.google.android.gms.internal.measurement.K1_2
import com.google.firebase.messaging.CameraSession
import device.CameraConfig
import errors.CameraError
import errors.CameraException
import futures.CompleterFuture
import futures.FutureCompleter
import futures.FutureState
import geometry.Resolution
import header.HttpRequest2
import header.RequestChain
import info.CameraLookup
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import logging.Logger
import metadata.TableRecord
import orientation.CaptureOptions
import orientation.Orientation
import orientation.OrientationDefault
import orientation.OrientationLandscape
import orientation.OrientationPortraitVariant
import orientation.OrientationReversed
import preview.PreviewView
import routines.PreviewCoroutine
import text.MessageFormatter
import ui.ViewVisibility
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.LinkedHashSet

/**
 * Subclasses supply createValue and notifyFailure; every other member lives in the companion and
 * needs no instance.
 */
abstract class CameraUtils {
  abstract fun createValue(): Any?
  abstract fun notifyFailure(message: String)

  companion object {
    // Filled lazily by getHost; because it is a public var, setting it back to null makes the next
    // getHost call read the resource again.
    @JvmField
    var apiHost: String? = null
    // Filled lazily by getDataHost, with the same reset behaviour as apiHost.
    @JvmField
    var dataHost: String? = null
    @JvmField
    var popeyeHost: String? = null
    @JvmField
    var lastError: String? = null

    @JvmStatic
    fun getDataHost(): String? {
      // Resolved only while the field is null: the string resource wins, otherwise the built-in
      // default is stored, so later calls return the cached value even if the resource changes.
      if (dataHost == null) {
        val stringResource: String? = AppHelper.getStringResource("psc_data_host")
        if (stringResource != null) {
          dataHost = stringResource
        } else {
          dataHost = "https://data.service.example"
        }
      }
      return dataHost
    }

    @JvmStatic
    fun getHost(): String? {
      // Same lazy scheme as getDataHost, with its own resource key and default.
      if (apiHost == null) {
        val stringResource: String? = AppHelper.getStringResource("psc_host")
        if (stringResource != null) {
          apiHost = stringResource
        } else {
          apiHost = "https://service.example"
        }
      }
      return apiHost
    }

    @JvmStatic
    fun Deferred<*>.asListenableFuture(): CompleterFuture {
      val completer = FutureCompleter()
      completer.state = FutureState()
      val future: CompleterFuture = CompleterFuture(completer)
      // The completer and the future reference each other, so the completion handler built from
      // the completer can settle the future returned here.
      completer.future = future
      // The tag starts as a class reference and is replaced by a descriptive string only after the
      // handler is registered.
      completer.tag = MessageFormatter::class.java
      try {
        invokeOnCompletion(handler = CallbackFunction(completer, 3, this) as (Throwable?) -> Unit)
        completer.tag = "Deferred.asListenableFuture"
      } catch (throwable: Exception) {
        // If registering the handler throws, the returned future is failed with that exception
        // instead of propagating it, so the caller still gets a future.
        future.delegate.setException(throwable)
      }
      return future
    }

    @JvmStatic
    fun isEqual(first: Any?, second: Any?): Boolean {
      // Kotlin == is null-safe: two nulls are equal, one null gives false, otherwise equals
      // decides.
      return first == second
    }

    @JvmStatic
    fun applyRequestHeaders(httpRequest: HttpRequest2, requestChain: RequestChain) {
      val appVersion = AppHelper.versionName
      val appVersionCode: Int = AppHelper.versionCode
      val authToken: String? = KeystoreHelper.getSecureString("psc_auth_token")
      // The version header is sent only for a positive version code, formatted as name then code
      // in parentheses, e.g. 2.1 (45).
      if (appVersionCode > 0) {
        httpRequest.addHeader("X-App-Version", "$appVersion ($appVersionCode)")
      }
      if (authToken != null) {
        val requestClient = httpRequest.headerHolder
        // An Authorization header already on the request is kept; the stored token is added only
        // when there is no header holder or it has no such header.
        if (requestClient == null || requestClient.getHeader("Authorization") == null) {
          httpRequest.addHeader("Authorization", authToken)
        }
      }
      // Runs after the headers are added, so the request passed on already carries them.
      K1_2.A().z(httpRequest, requestChain)
    }

    @JvmStatic
    fun toOrientation(degrees: Int): Orientation {
      // Only exact right angles are accepted, with 360 treated like 0; e.g. 90 gives LANDSCAPE,
      // while 45 or -90 throw.
      return when (degrees) {
        0, 360 -> OrientationDefault.PORTRAIT
        90 -> OrientationLandscape.LANDSCAPE
        180 -> OrientationDefault.REVERSE_PORTRAIT
        270 -> OrientationLandscape.REVERSE_LANDSCAPE
        else -> throw IllegalArgumentException(
            MessageFormatter.format("Cannot convert ", degrees, " to absolute Orientation.")
        )
      }
    }

    @JvmStatic
    fun View.toViewVisibility(): ViewVisibility {
      // A fully transparent view whose flag is VISIBLE is reported as INVISIBLE; any other alpha
      // falls through to the visibility flag.
      val isInvisible = alpha == 0f && visibility == View.VISIBLE
      return if (isInvisible) {
        ViewVisibility.INVISIBLE
      } else {
        when (visibility) {
          View.VISIBLE -> ViewVisibility.VISIBLE
          View.INVISIBLE -> ViewVisibility.INVISIBLE
          View.GONE -> ViewVisibility.GONE
          else -> throw IllegalArgumentException("Unknown visibility $visibility")
        }
      }
    }

    @JvmStatic
    fun concatBytes(byteArrays: Array<out ByteArray>): ByteArray {
      // The total is summed first so the buffer is allocated once at its exact size; e.g. arrays
      // of 2 and 3 bytes give a 5-byte result in input order.
      var totalSize = 0
      for (byteArray in byteArrays) {
        totalSize += byteArray.size
      }
      // With one input no copy is made, so writes to the result also change the caller's array.
      return when (byteArrays.size) {
        0 -> ByteArray(0) // Return empty array if no input arrays provided
        1 -> byteArrays[0] // Single array is returned as is
        else -> {
          val buffer = ByteBuffer.allocate(totalSize)
          for (byteArray in byteArrays) {
            buffer.put(byteArray)
          }
          buffer.array() // Return the concatenated byte array
        }
      }
    }

    @JvmStatic
    fun CameraConfig.startCamera(options: CaptureOptions) {
      Logger.recordCall()
      val availableCameras = availableCameras
      // The selector sees only the set of lens positions present, with duplicates collapsed; the
      // first camera with the chosen position is used.
      val selectedLensPosition = lensPositionSelector(availableCameras.map { it.lensInfo.position }.toSet())
      val selectedCamera = availableCameras.find { it.lensInfo.position == selectedLensPosition }

      // A missing camera fails the events result exceptionally rather than throwing at this point.
      if (selectedCamera != null) {
        events.complete(selectedCamera)
      } else {
        val throwable = CameraError("Device has no camera for the desired lens position(s).", null)
        events.completeExceptionally(throwable)
      }

      val camera2Info = currentInfo()
      Logger.recordCall()

      val lensPosition = camera2Info.lensInfo.position
      // Maps the current lens position to a legacy camera index by scanning the indices; the first
      // match wins and no match throws.
      val cameraId = (0 until Camera.getNumberOfCameras())
        .firstOrNull { cameraIndex -> lensPosition == CameraLookup.getLensInfo(cameraIndex).position }
        ?: throw CameraException("Device has no camera for the desired lens position(s).", null)

      try {
        // A RuntimeException from opening, reading capabilities or building the session is wrapped
        // in a CameraException naming both the lens position and the id.
        val camera = Camera.open(cameraId)
        camera2Info.camera = camera
        camera2Info.events.complete(CameraCapabilityReader.read(camera))

        // Each new session shares the opened camera and starts in portrait with an empty listener
        // set.
        camera2Info.session = CameraSession().apply {
          this.camera = camera2Info.camera
          listeners = LinkedHashSet()
          orientation = OrientationDefault.PORTRAIT
        }
      } catch (runtimeException: RuntimeException) {
        throw CameraException("Failed to open camera with lens position: $lensPosition and id: $cameraId", runtimeException)
      }

      // runBlocking holds the calling thread until the preview coroutine finishes, so binding
      // happens only afterwards.
      runBlocking(block = PreviewCoroutine(this, camera2Info, null))
      camera2Info.bind(options.target)

      Logger.recordCall()

      val previewSize = camera2Info.camera.parameters.previewSize
      // Reversed orientations keep the camera's width and height, while portrait variants swap
      // them; e.g. 1920x1080 becomes 1080x1920.
      val previewResolution = when (camera2Info.previewOrientation) {
        is OrientationReversed -> Resolution(previewSize.width, previewSize.height)
        is OrientationPortraitVariant -> Resolution(previewSize.height, previewSize.width)
      }

      Logger.log("Preview resolution is: $previewResolution")

      // The cast throws if cameraView is not a PreviewView; scale type and resolution are set
      // before the preview surface is connected.
      val cameraPreview = cameraView as PreviewView
      cameraPreview.setScaleType(scaleType)
      cameraPreview.setPreviewResolution(previewResolution)

      // A preview IOException is logged and rethrown as a CameraException.
      try {
        camera2Info.connect(cameraPreview.preview)
        camera2Info.startPreview()
      } catch (ioException: IOException) {
        Logger.log("Can't start preview because of the exception: $ioException")
        throw CameraException("Failed to start preview with lens position: $lensPosition and id: $cameraId", ioException)
      }
    }

    // Locates the "meta" table of the font and returns the root of its "Emji" entry.
    @JvmStatic
    fun readTable(
      megaBuffer: MappedByteBuffer
    ): TableRecord {
      // duplicate shares the mapped bytes but keeps its own position and byte order, so the
      // caller's buffer is not moved or switched to little-endian below.
      val buffer = megaBuffer.duplicate()

      buffer.order(ByteOrder.BIG_ENDIAN)

      buffer.position(buffer.position() + (4))              // Version
      // The table count is read unsigned, and more than 100 tables is rejected; the next 6 header
      // bytes are then skipped.
      val tableCount = buffer.getShort().toInt() and 0xffff
      if (tableCount > 100)
        throw IOException("Cannot read metadata.")
      buffer.position(buffer.position() + (2 * 3))

      var tablePosition = -1L
      // Each directory record is 16 bytes: the tag, a skipped 4-byte field, the unsigned table
      // offset and another skipped 4 bytes; tablePosition stays -1 when no tag matches.
      for (i in 0 until tableCount) {
        val tag = buffer.getInt()
        buffer.position(buffer.position() + (4))
        val offset = buffer.getInt().toLong() and 0xffffffffL
        buffer.position(buffer.position() + (4))

        // Find the "meta" table.
        if (1835365473 == tag) {
          tablePosition = offset
          break
        }
      }

      if (tablePosition != -1L) {

        // Meta table.
        buffer.position(buffer.position() + (tablePosition - buffer.position()).toInt())
        // After the seek to the table start, 12 header bytes are skipped before the unsigned map
        // count.
        buffer.position(buffer.position() + (12))
        val mapCount = buffer.getInt().toLong() and 0xffffffffL

        var i = 0
        while (i < mapCount) {
          // Each map entry is 12 bytes: the tag, a data offset relative to the table start, and a
          // field that is read and ignored.
          val tag = buffer.getInt()
          val dataOffset = buffer.getInt().toLong() and 0xffffffffL
          buffer.getInt()

          // "Emji" or "emji" entry.
          if (1164798569 != tag && 1701669481 != tag) {
            i++
            continue
          }

          // Adding the table start turns the entry's relative offset into an absolute position.
          buffer.position((dataOffset + tablePosition).toInt())
          val record = TableRecord()

          // The entry's contents are little-endian, unlike the big-endian headers read above.
          buffer.order(ByteOrder.LITTLE_ENDIAN)
          // Absolute reads from here on leave the buffer position at the entry start.
          val staticOffset = buffer.getInt(buffer.position())

          // Position the buffer and set members.
          val start = buffer.position() + staticOffset
          record.buffer = buffer
          record.start = start
          // The root holds a signed distance back to its vtable; e.g. a root at 1012 holding 8
          // gives a vtable at 1004, whose first short is the vtable size.
          record.vtable = start - buffer.getInt(start)
          record.vtableSize = buffer.getShort(record.vtable).toInt()
          return record
        }
      }

      // Reached when there is no meta table, or when it has no matching entry.
      throw IOException("Cannot read metadata.")
    }
  }
}
