/*
 * Pairs a message id with a file name; as a plain class, its equality is by identity.
 */
package app.chat

class MessageFileRef2(val messageId: String, val fileName: String)
