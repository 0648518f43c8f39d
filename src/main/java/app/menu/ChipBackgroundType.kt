package app.menu

/** The background a chip group sits on; on any but PRIMARY, highlighted chips use one fixed colour. */
enum class ChipBackgroundType {
    PRIMARY,
    SECONDARY;

    companion object {
        fun fromOrdinal(value: Int): ChipBackgroundType = entries.getOrElse(value) { PRIMARY }

        fun fromInt(value: Int): ChipBackgroundType = fromOrdinal(value)
    }
}
