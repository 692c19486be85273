/*
 * Holds the camera settings as a data class whose fields are functions from Any? to Any?, each
 * with a default value. Callers set only the settings they need, by named arguments or copy(), and
 * keep the defaults for the rest.
 */
package app.camera

import app.mode.FlashModes
import app.mode.FocusModes
import app.mode.AntiBandingModes
import app.selector.FunctionWrapper
import app.chain.ChainFunction
import app.selector.Constants

/**
 * Each non-null field defaults to a FunctionWrapper, a ChainFunction or a shared Constants value.
 * pictureResolution and previewResolution get the same default object. frameProcessor and
 * sensorSensitivity default to null, so code that reads them must handle a missing function.
 */
data class CameraConfiguration(
    val flashMode: (Any?) -> Any? = FunctionWrapper(1, FlashModes.DEFAULT),
    val focusMode: (Any?) -> Any? = ChainFunction(5, arrayOf(
        FunctionWrapper(1, FocusModes.PRIMARY),
        FunctionWrapper(1, FocusModes.SECONDARY),
        FunctionWrapper(1, FocusModes.TERTIARY),
        FunctionWrapper(1, FocusModes.LAST)
    )),
    val jpegQuality: (Any?) -> Any? = FunctionWrapper(1, 90),
    val exposureCompensation: (Any?) -> Any? = FunctionWrapper(1, 0),
    val frameProcessor: ((Any?) -> Any?)? = null,
    val previewFpsRange: (Any?) -> Any? = ChainFunction(5, arrayOf(
        android.support.v4.media.session.b_2.g(Constants.BASE_SELECTOR, Constants.PREFERRED_FPS),
        android.support.v4.media.session.b_2.g(Constants.BASE_SELECTOR, Constants.FALLBACK_FPS)
    )),
    val antiBandingMode: (Any?) -> Any? = ChainFunction(5, arrayOf(
        FunctionWrapper(1, AntiBandingModes.PRIMARY),
        FunctionWrapper(1, AntiBandingModes.SECONDARY),
        FunctionWrapper(1, AntiBandingModes.TERTIARY),
        FunctionWrapper(1, AntiBandingModes.LAST)
    )),
    val sensorSensitivity: ((Any?) -> Any?)? = null,
    val pictureResolution: (Any?) -> Any? = Constants.DEFAULT_RESOLUTION,
    val previewResolution: (Any?) -> Any? = Constants.DEFAULT_RESOLUTION
)
