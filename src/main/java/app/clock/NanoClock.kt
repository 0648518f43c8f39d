package app.clock

/** The monotonic clock that app.timing measures with, in nanoseconds. */
object NanoClock {
    fun now(): Long = System.nanoTime()
}
