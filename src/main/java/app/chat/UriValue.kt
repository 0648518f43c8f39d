/*
 * Immutable wrapper around one URI string, with no validation.
 */
package app.chat

class UriValue(val uri: String)
