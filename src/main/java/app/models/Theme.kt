/*
 * Two display themes, LIGHT and DARK, stored in AppData.
 */
package app.models

enum class Theme {
    LIGHT,
    DARK
}
