/*
 * Navbar state that carries a title text and a subtitle text.
 */
package app.badge2

data class TopSubtitleNavbarState(val title: String, val subtitle: String) : NavbarState
