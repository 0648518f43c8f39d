/*
 * Two badge display modes, restored from stored ordinals, with STANDARD as the fallback.
 */
package ru.telvolin.design

enum class BadgeMode {
    STANDARD,
    COUNTER;

    companion object {
        internal fun fromOrdinal(ordinal: Int):BadgeMode{
            return entries.firstOrNull {
                it.ordinal == ordinal
            } ?: STANDARD
        }
    }
}
