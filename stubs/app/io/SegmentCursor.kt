// Stand-in for Okio's Buffer.UnsafeCursor (outside code): one readable segment at a time.
package app.io

class SegmentBuffer(@JvmField var data: ByteArray) {
    val limit: Long get() = data.size.toLong()
}

class SegmentCursor(@JvmField val buffer: SegmentBuffer) {
    @JvmField var data: ByteArray = buffer.data
    @JvmField var start: Int = -1
    @JvmField var end: Int = -1
    @JvmField var position: Long = -1L

    /** Moves to the segment at the offset; -1 past the end. */
    fun readMore(offset: Long): Int {
        if (offset >= buffer.limit) {
            start = -1
            end = -1
            return -1
        }
        position = offset
        data = buffer.data
        start = offset.toInt()
        end = buffer.data.size
        return end - start
    }
}
