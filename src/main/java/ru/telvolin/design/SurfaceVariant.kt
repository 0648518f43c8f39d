package ru.telvolin.design

/**
 * Ordinal is the stored form, so fromOrdinal(2) gives GREY.
 */
enum class SurfaceVariant {
    WHITE,
    WHITE_NO_SHADOW,
    GREY,
    INVERTED,
    BLURRED,
    ;

    companion object {
        // Unknown ordinals fall back to WHITE
        fun fromOrdinal(ordinal: Int): SurfaceVariant =
            entries.find { it.ordinal == ordinal } ?: WHITE
    }
}
