package ru.telvolin.profile.core.logger

import java.util.concurrent.ConcurrentHashMap

/**
 * Start times by key, for the durations that analytics events carry.
 */
internal object EventTimer {
    val startTimes: MutableMap<String, Long> = ConcurrentHashMap()

    fun startTime(key: String) {
        startTimes[key] = System.currentTimeMillis()
    }

    /** Milliseconds since [key] started, or null if it never did; [remove] forgets the start. */
    fun takeElapsed(key: String, remove: Boolean): Long? {
        val start = (if (remove) startTimes.remove(key) else startTimes[key]) ?: return null
        return System.currentTimeMillis() - start
    }
}
