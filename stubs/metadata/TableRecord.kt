// Stand-in for EmojiCompat's metadata list root (outside code, a flatbuffer table).
package metadata

import java.nio.ByteBuffer

class TableRecord {
    @JvmField var buffer: ByteBuffer? = null
    @JvmField var start: Int = 0
    @JvmField var vtable: Int = 0
    @JvmField var vtableSize: Int = 0
}
