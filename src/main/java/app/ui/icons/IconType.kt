/*
 * Lists icon display kinds, each with a private description label.
 */
package app.ui.icons

enum class IconType(private val description: String) {
    EMPTY("Пусто"),
    ICON("Иконка"),
    ICON_WITH_BG("Иконка на подложке"),
    IMAGE("Картинка"),
    AVATAR("Аватар"),
    APP_ICON("Иконка приложения");

    companion object {
        /**
         * Matches by declaration order: 0 gives EMPTY, 2 gives ICON_WITH_BG, and out-of-range
         * values give EMPTY.
         */
        fun lookup(value: Int): IconType {
            return entries.firstOrNull { it.ordinal == value } ?: EMPTY
        }
    }
}
