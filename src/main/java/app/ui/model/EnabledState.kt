package app.ui.model

enum class EnabledState {
    DISABLED,
    ENABLED;

    companion object {
        fun fromValue(value: Int): EnabledState {
            // Only 1 gives ENABLED. Any other value, including out-of-range input, stays DISABLED.
            return when (value) {
                DISABLED.ordinal -> DISABLED
                ENABLED.ordinal -> ENABLED
                else -> DISABLED
            }
        }
    }
}
