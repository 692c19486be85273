// Stand-in for Fotoapparat's orientation types (outside code): portrait variants and the others.
package orientation

sealed class Orientation

sealed class OrientationPortraitVariant : Orientation()

sealed class OrientationReversed : Orientation()

sealed class OrientationDefault : OrientationPortraitVariant() {
    object PORTRAIT : OrientationDefault()
    object REVERSE_PORTRAIT : OrientationDefault()
}

sealed class OrientationLandscape : OrientationReversed() {
    object LANDSCAPE : OrientationLandscape()
    object REVERSE_LANDSCAPE : OrientationLandscape()
}

/** Where the preview goes. */
class CaptureOptions(@JvmField val target: Any?)
