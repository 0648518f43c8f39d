/*
 * Measures elapsed wall-clock milliseconds per tag: start stores the current time and end
 * subtracts it.
 */
package ru.telvolin.sso.logger

internal object Tracer {

    private val map = mutableMapOf<String, Long>()

    fun start(tag: String) {
        map[tag] = System.currentTimeMillis()
    }

    /**
     * Returns null if start was never called for the tag; with remove false the start time is
     * kept, so repeated end calls all measure from the same start.
     */
    fun end(tag: String, remove: Boolean = false): Long? {
        return map[tag]?.let { startTime ->
            if (remove) {
                map.remove(tag)
            }
            System.currentTimeMillis() - startTime
        }
    }
}
