/*
 * Two resize modes, restored from stored ordinals; an unknown ordinal falls back to FIXED.
 */
package ru.telvolin.design

enum class ResizeMode {
    FIXED, AUTORESIZE;

    companion object {
        internal fun fromOrdinal(ordinal: Int): ResizeMode {
            return entries.firstOrNull {
                it.ordinal == ordinal
            } ?: FIXED
        }
    }
}
