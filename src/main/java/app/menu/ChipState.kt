package app.menu

import ru.dortavo.mtsliveapp.R

/**
 * The states of a chip (ru.telvolin.design.Chip): simple chips toggle between INACTIVE and
 * ACTIVE; menu chips open a menu (INACTIVE_MENU), show that a choice was added after them
 * (INACTIVE_MENU_WITH_CHILD), stand for a chosen entry (ACTIVE_MENU) or count several
 * (ACTIVE_MENU_MULTISELECT); FORM chips were added by a form and go away on a tap. Each has a twin
 * for the alternative (light-on-dark) look. Ordinals are stored in saved state and attributes.
 */
enum class ChipState(@get:JvmName("isAlternativeState") val isAlternative: Boolean) {
    INACTIVE(false),
    ACTIVE(false),
    DISABLED(false),
    FORM(false),
    INACTIVE_MENU(false),
    INACTIVE_MENU_WITH_CHILD(false),
    ACTIVE_MENU(false),
    ACTIVE_MENU_MULTISELECT(false),
    INACTIVE_ALTERNATIVE(true),
    ACTIVE_ALTERNATIVE(true),
    INACTIVE_MENU_ALTERNATIVE(true),
    INACTIVE_MENU_WITH_CHILD_ALTERNATIVE(true),
    ACTIVE_MENU_ALTERNATIVE(true),
    ACTIVE_MENU_MULTISELECT_ALTERNATIVE(true);

    fun isAlternative(): Boolean = isAlternative

    fun isDisabled(): Boolean = this == DISABLED

    fun isSimple(): Boolean = this in setOf(INACTIVE, ACTIVE, INACTIVE_ALTERNATIVE, ACTIVE_ALTERNATIVE)

    fun isMenu(): Boolean = name.contains("MENU")

    fun isActive(): Boolean = name.startsWith("ACTIVE") || this == FORM

    /** Active chips stand out from the background they sit on. */
    fun isHighlighted(): Boolean = isActive()

    /** Inactive chips of the alternative look are outlined. */
    fun hasStroke(): Boolean = isAlternative && !isActive()

    /**
     * The state a tap on the chip leads to, in the regular or the alternative look: a simple chip
     * is checked or unchecked; any other keeps its state and only takes the look.
     */
    fun alternative(isAlternative: Boolean): ChipState {
        val tapped = when (this) {
            INACTIVE -> ACTIVE
            ACTIVE -> INACTIVE
            INACTIVE_ALTERNATIVE -> ACTIVE_ALTERNATIVE
            ACTIVE_ALTERNATIVE -> INACTIVE_ALTERNATIVE
            else -> this
        }
        return tapped.inLook(isAlternative)
    }

    /** The twin of this state in the other look; DISABLED and FORM have none. */
    fun toggled(): ChipState = inLook(!isAlternative)

    private fun inLook(isAlternative: Boolean): ChipState {
        if (this.isAlternative == isAlternative) return this
        val twin = if (isAlternative) name + SUFFIX else name.removeSuffix(SUFFIX)
        return entries.firstOrNull { it.name == twin } ?: this
    }

    fun toggleAlternative(): ChipState = toggled()

    /** The state a chip goes back to when it is unchecked. */
    fun unchecked(): ChipState = when (this) {
        ACTIVE -> INACTIVE
        ACTIVE_ALTERNATIVE -> INACTIVE_ALTERNATIVE
        ACTIVE_MENU, ACTIVE_MENU_MULTISELECT -> INACTIVE_MENU
        ACTIVE_MENU_ALTERNATIVE, ACTIVE_MENU_MULTISELECT_ALTERNATIVE -> INACTIVE_MENU_ALTERNATIVE
        else -> this
    }

    fun backgroundColor(): Int = when {
        isDisabled() -> R.color.disabledBackground
        isActive() -> if (isAlternative) R.color.chipActiveAlternativeBackground else R.color.chipActiveBackground
        else -> if (isAlternative) R.color.chipInactiveAlternativeBackground else R.color.chipInactiveBackground
    }

    fun textColor(): Int = when {
        isActive() -> if (isAlternative) R.color.chipActiveAlternativeText else R.color.chipActiveText
        else -> if (isAlternative) R.color.chipInactiveAlternativeText else R.color.chipInactiveText
    }

    /** The right icon: a menu arrow, a cross on chosen menu entries and form chips, else none. */
    fun iconRes(): Int? = when {
        this == FORM || this == ACTIVE_MENU || this == ACTIVE_MENU_ALTERNATIVE -> R.drawable.chipCloseIcon
        isMenu() -> R.drawable.chipMenuIcon
        else -> null
    }

    companion object {
        private const val SUFFIX = "_ALTERNATIVE"

        fun fromOrdinal(value: Int): ChipState = entries.getOrElse(value) { INACTIVE }

        fun fromInt(value: Int): ChipState = fromOrdinal(value)
    }
}
