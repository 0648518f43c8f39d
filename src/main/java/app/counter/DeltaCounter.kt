package app.counter

/**
 * A simple counter that supports incrementing and decrementing by a delta value.
 *
 * @property count The current value of the counter.
 */
data class DeltaCounter(var count: Int = 0) {

    /**
     * Adds [delta] to the current count. Use negative values to subtract.
     *
     * @param delta The amount to add (or subtract if negative) to the count.
     */
    fun add(delta: Int) {
        // Int addition wraps on overflow: adding 1 to Int.MAX_VALUE gives Int.MIN_VALUE.
        count += delta
    }
}
