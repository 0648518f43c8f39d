/*
 * A NavbarState value that carries no data, so every reference is the same object.
 */
package app.badge2

data object EmptyNavbarState : NavbarState
