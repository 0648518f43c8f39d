/*
 * Decodes an integer into a title layout by ordinal: 1 gives SUBTITLE_TOP, 2 gives TITLE_ACTION,
 * and 0 or anything else gives TITLE_TOP.
 */
package app.ui.model

enum class TitleLayout {
    TITLE_TOP,        // Default
    SUBTITLE_TOP,
    TITLE_ACTION;

    companion object {
        fun fromOrdinal(value: Int): TitleLayout {
            return when (value) {
                TITLE_TOP.ordinal -> TITLE_TOP
                SUBTITLE_TOP.ordinal -> SUBTITLE_TOP
                TITLE_ACTION.ordinal -> TITLE_ACTION
                else -> TITLE_TOP
            }
        }
    }
}
