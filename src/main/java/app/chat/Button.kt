/*
 * Holds a button's label text and an optional link, which may be null.
 */
package app.chat

public data class Button(val text: String, val link: String?)
