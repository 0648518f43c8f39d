package filter2

/**
 * A chip's enabled flag defaults to false, so every chip starts disabled unless told otherwise.
 */
sealed interface Chip2 {
    val isEnabled: Boolean

    class PlainChip(
        val id: ChipId,
        val text: String,
        val enabled: Boolean = false,
    ) : Chip2 {
        /**
         * This only forwards the constructor flag, which lets callers read isEnabled without
         * knowing the chip kind.
         */
        override val isEnabled: Boolean
            get() = enabled
    }

    class ActionChip(
        val id: ChipId,
        val text: String,
        val closable: Boolean,
        val enabled: Boolean = false,
    ) : Chip2 {
        override val isEnabled: Boolean
            get() = enabled
    }

    class ToggleChip(
        val id: ChipId,
        val text: String,
        val closable: Boolean,
        val enabled: Boolean = false,
    ) : Chip2 {
        override val isEnabled: Boolean
            get() = enabled
    }

    class MenuChip(
        val id: ChipId,
        val text: String,
        val closable: Boolean,
        val enabled: Boolean = false,
        val action: ChipAction? = null,
    ) : Chip2 {
        override val isEnabled: Boolean
            get() = enabled
    }
}
