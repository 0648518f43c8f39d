/*
 * Immutable wrapper around one URI string, with no validation.
 */
package app.chat

class UriValueHolder(val uri: String)
