package ru.telvolin.design

/**
 * Enabled/disabled states, resolvable from an ordinal via [fromOrdinal].
 */
enum class EnabledState {
    DISABLED, ENABLED;

    companion object {
        /**
         * 0 maps to DISABLED and 1 to ENABLED. Any other value, such as -1 or 2, falls back to
         * DISABLED. Reordering the constants changes this mapping.
         */
        fun fromOrdinal(value: Int) = values().firstOrNull { it.ordinal == value } ?: DISABLED
    }
}
