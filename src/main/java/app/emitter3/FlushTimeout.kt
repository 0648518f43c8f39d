package app.emitter3

/**
 * Timeouts rise from SMALL 60 to HIGH 300; the Long carries no unit.
 */
enum class FlushTimeout(val timeout: Long) {
    SMALL(60L),
    MEDIUM(100L),
    HIGH(300L);

    /** The timeout in seconds. */
    val sec get() = timeout
}
