/*
 * Navbar state that pairs a title with a click callback.
 */
package app.badge2

data class ActionTitleNavbarState(val title: String, val onClick: () -> Unit) : NavbarState
