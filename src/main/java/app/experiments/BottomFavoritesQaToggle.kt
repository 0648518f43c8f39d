/*
 * QA toggle "toggle:bottom_favorites" with one flag; data-class equality ignores the name.
 */
package app.experiments

data class BottomFavoritesQaToggle(val enabled: Boolean) :
    QaToggleBase(
        name = "toggle:bottom_favorites",
    ) {

    companion object
}
