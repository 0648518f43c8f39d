package app.http2

/**
 * HTTP/2 connection settings. A bundled set of connection parameters.
 */
class Settings2 {
    /**
     * Bit i is set once slot i has been written, which keeps a stored 0 apart from an unset slot.
     * With COUNT at 10, every id fits in the Int.
     */
    private var presentFlags: Int = 0
    private val values = IntArray(COUNT)

    /**
     * The [SETTINGS_HEADER_TABLE_SIZE] setting indicates the sender's maximum size of the header compression
     * table, used to decode header blocks, in octets.
     *
     * @return -1 if not set.
     */
    val headerTableSize: Int
        get() = if (presentFlags and (1 shl SETTINGS_HEADER_TABLE_SIZE) != 0) values[SETTINGS_HEADER_TABLE_SIZE] else -1

    /**
     * The [SETTINGS_INITIAL_WINDOW_SIZE] setting indicates the sender's initial window size (in octets) for stream-level flow
     * control. Defaults to 65,535 octets if not set.
     */
    val initialWindowSize: Int
        get() = if (presentFlags and (1 shl SETTINGS_INITIAL_WINDOW_SIZE) != 0) values[SETTINGS_INITIAL_WINDOW_SIZE]
        else DEFAULT_INITIAL_WINDOW_SIZE

    /**
     * The [SETTINGS_MAX_CONCURRENT_STREAMS] setting indicates the maximum number of concurrent streams that the sender will allow.
     * If not set, there is no limit.
     */
    val maxConcurrentStreams: Int
        get() = if (presentFlags and (1 shl SETTINGS_MAX_CONCURRENT_STREAMS) != 0)
            /**
             * Integer.MAX_VALUE stands in for "no limit" when the peer sent none.
             */
            values[SETTINGS_MAX_CONCURRENT_STREAMS] else Integer.MAX_VALUE

    /**
     * The [SETTINGS_MAX_FRAME_SIZE] setting indicates the size of the largest frame payload that the sender is willing to receive,
     * in octets.
     *
     * @return [defaultValue] if not set.
     */
    fun getMaxFrameSizeOrDefault(defaultValue: Int): Int {
        return if (presentFlags and (1 shl SETTINGS_MAX_FRAME_SIZE) != 0) values[SETTINGS_MAX_FRAME_SIZE]
        else defaultValue
    }

    /**
     * Reads the raw slot without checking presence: an unset id gives 0, and an id outside 0..9
     * throws.
     */
    operator fun get(id: Int): Int {
        return values[id]
    }

    operator fun contains(id: Int): Boolean {
        return presentFlags and (1 shl id) != 0
    }

    /**
     * Only slots present in other overwrite this one; slots set only here stay. For example
     * {4=100} merged with {7=1000} gives {4=100, 7=1000}.
     */
    fun merge(other: Settings2) {
        for (i in 0 until COUNT) {
            if (other.contains(i)) set(i, other[i])
        }
    }

    operator fun set(id: Int, value: Int): Settings2 {
        // Ids outside 0..9 are dropped silently, and this is still returned so calls can chain.
        if (id >= 0 && id < values.size) {
            presentFlags = presentFlags or (1 shl id)
            values[id] = value
        }
        return this
    }

    fun size(): Int {
        // Counts distinct settings, not slots: setting ids 1 and 7 gives 2, and setting id 4 twice
        // still counts once.
        return Integer.bitCount(presentFlags)
    }

    /**
     * Each setting id is both an index into values and a bit in presentFlags, so it must stay
     * below COUNT.
     */
    companion object {
        /**
         * Sets the maximum size of the header compression table used to decode header blocks, in octets.
         */
        private const val SETTINGS_HEADER_TABLE_SIZE = 1

        private const val SETTINGS_MAX_CONCURRENT_STREAMS = 4

        /**
         * Initial flow control window size.
         */
        private const val SETTINGS_INITIAL_WINDOW_SIZE = 7

        private const val SETTINGS_MAX_FRAME_SIZE = 5

        /**
         * Initial window size used when none has been set.
         */
        private const val DEFAULT_INITIAL_WINDOW_SIZE = 65535

        /**
         * Number of setting slots.
         */
        private const val COUNT = 10
    }
}
