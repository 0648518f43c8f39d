/*
 * Decodes an integer into a background style by ordinal: 0 gives NEUTRAL, 1 gives TRANSPARENT, and
 * anything else gives NEUTRAL.
 */
package app.ui.model

enum class BackgroundStyle {
    NEUTRAL,          // Default
    TRANSPARENT;      // No background color

    companion object {
        fun fromValue(value: Int): BackgroundStyle {
            return when (value) {
                NEUTRAL.ordinal -> NEUTRAL
                TRANSPARENT.ordinal -> TRANSPARENT
                else -> NEUTRAL
            }
        }
    }
}
