package app.timing

import app.clock.NanoClock

/**
 * Runs [code] and returns how long it took, in milliseconds.
 */
fun measureMillis(code: () -> Unit) = measureTimed(code).second

fun <T> measureWithResult(code: () -> T): Pair<T, Double> {
    val (result, duration) = measureTimed(code)
    return result to duration
}

private fun <T> measureTimed(code: () -> T): Pair<T, Double> {
    val t0 = NanoClock.now()
    val result: T = code()
    val t1 = NanoClock.now()
    // Divides the nanosecond difference by 1_000_000.0 to keep fractions, so 2_500_000 ns gives
    // 2.5 ms.
    val ms = (t1 - t0) / 1_000_000.0
    return result to ms
}
