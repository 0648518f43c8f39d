package app.coroutine2

import kotlinx.coroutines.delay

/**
 * Helper público para delays en corrutinas (no bloqueo).
 */
suspend fun delayWithInterval(endTime: Long, interval: Long) {
    // The clock is checked before each delay, so the wait can run past endTime by up to one
    // interval. An endTime already in the past returns at once.
    while (System.currentTimeMillis() < endTime) delay(interval)
}
