/*
 * Two fixed theme values, with DARK at ordinal 0 and LIGHT at 1.
 */
package app.state2

enum class Theme {
    DARK, LIGHT
}
