/*
 * Wraps one URI string; nothing here checks or parses it.
 */
package app.chat

class ImageUri(val uri: String)
