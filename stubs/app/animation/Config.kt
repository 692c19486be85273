// Stand-in for an animation config and its builder (outside code).
package app.animation

class Config(
    @JvmField val scale: Float,
    @JvmField val offsetX: Float,
    @JvmField val offsetY: Float,
    @JvmField val duration: Long,
    @JvmField val delay: Long,
    @JvmField val repeat: Int,
    @JvmField val pivotX: Float,
    @JvmField val pivotY: Float,
    @JvmField val enabled: Boolean
)

class ConfigBuilder {
    var scale: Float = Float.NaN
    var offsetX: Float = 0f
    var offsetY: Float = 0f
    var duration: Long = 0L
    var delay: Long = 0L
    var repeat: Int = 0
    var pivotX: Float = 0.5f
    var pivotY: Float = 0.5f
    var enabled: Boolean = true
}
