/*
 * Wraps a single uri string, with no other behavior.
 */
package app.chat

class ChatUriHolder(@JvmField val uri: String)
