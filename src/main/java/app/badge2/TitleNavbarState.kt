/*
 * Navbar state holding one fixed title; open, so subclasses may extend it.
 */
package app.badge2

open class TitleNavbarState(
    val title: String
) : NavbarState
