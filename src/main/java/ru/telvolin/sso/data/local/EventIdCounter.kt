package ru.telvolin.sso.data.local

/** Hands out event ids after [initial], wrapping to 1 past [limit]. */
internal class EventIdCounter(initial: Int, private val limit: Int) {
    private var value = initial

    @Synchronized
    fun next(): Int {
        value = if (value >= limit) 1 else value + 1
        return value
    }
}
