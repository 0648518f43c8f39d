/*
 * Wraps a URI kept in its string form.
 */
package app.chat

class UriHolder(val uri: String)
