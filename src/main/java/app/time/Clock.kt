package app.time

/**
 * Epoch millis carry no zone; zones apply only when the value is formatted.
 */
interface Clock {
    /**
     * Current timestamp as Unix millis for any timezone
     */
    fun now(): Long
}
