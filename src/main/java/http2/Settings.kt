/*
 * Holds up to ten integer settings indexed by id, with a bit mask recording which ids were
 * assigned; getters fall back to a default for unset ids, and merge copies only ids set in the
 * other instance.
 */
package http2

class Settings {
    // bit mask of the ids that have a value
    private var set = 0
    private val values = IntArray(10)

    public operator fun get(id: Int): Int {
        // Unset ids read 0, and ids outside 0..9 throw.
        return values[id]
    }

    public val headerTableSize: Int
        get() = if (set and (1 shl 1) != 0) values[1] else -1

    public val initialWindowSize: Int
        get() = if (set and (1 shl 7) != 0) values[7] else 65535

    public val maxConcurrentStreams: Int
        get() {
            return if (set and (1 shl 4) != 0) values[4] else Integer.MAX_VALUE
        }

    fun getMaxFrameSize(defaultValue:Int): Int {
        return if (set and (1 shl 5) != 0) values[5] else defaultValue
    }

    /**
     * Ids outside 0..9 are ignored without error; returns this for chaining.
     */
    fun set(id: Int, value: Int): Settings {
        if ((id < values.size) && (id >= 0)) {
            set = set or (1 shl id)
            values[id] = value
        }
        return this
    }

    fun isSet(id: Int): Boolean {
        return set and (1 shl id) != 0
    }

    fun size(): Int {
        return Integer.bitCount(set)
    }

    fun merge(other: Settings) {
        for (i in 0 until 10) {
            if (other.isSet(i)) set(i, other.get(i))
        }
    }

    companion object
}
