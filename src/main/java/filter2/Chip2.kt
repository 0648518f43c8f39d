package filter2

/**
 * A chip's enabled flag defaults to false, so every chip starts disabled unless told otherwise.
 */
sealed interface Chip2 {
    val isEnabled: Boolean

    /** The chip's id and selected look under the names the filters screen's renderer reads. */
    val chipId: ChipId
        get() = when (this) {
            is PlainChip -> id
            is ActionChip -> id
            is ToggleChip -> id
            is MenuChip -> id
        }
    val selected: Boolean get() = isEnabled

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

// The chips under the names and arguments the filters screen's chips controller builds them by:
// title is the chip's text, isSelected its picked look (a menu chip shows it through closable).
fun PlainChip(id: ChipId, title: String) = Chip2.PlainChip(id, title)

fun ActionChip(id: ChipId, title: String, isSelected: Boolean, needSpacer: Boolean = false) =
    Chip2.ActionChip(id, title, closable = false, enabled = isSelected)

fun ToggleChip(id: ChipId, title: String, isSelected: Boolean, needSpacer: Boolean = false) =
    Chip2.ToggleChip(id, title, closable = false, enabled = isSelected)

fun MenuChip(id: ChipId, title: String, isSelected: Boolean, needSpacer: Boolean = false, chipAction: ChipAction? = null) =
    Chip2.MenuChip(id, title, closable = isSelected, enabled = isSelected, action = chipAction)
