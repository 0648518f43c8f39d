package app.menu

/** A choice reported by ChipSelectionGroup: a menu's chosen entry under its prefix, or a simple chip. */
sealed class MenuEntry {
    data class Menu2(val prefix: String, val value: String) : MenuEntry()

    data class Simple(val title: String) : MenuEntry()
}
