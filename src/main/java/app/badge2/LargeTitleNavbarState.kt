package app.badge2

/**
 * Состояние для большой навигационной панели с заголовком.
 *
 * @param title Основной заголовок
 */
data class LargeTitleNavbarState(
    val title: String
) : NavbarState
