/*
 * Holds a message id; fileName is only a constructor parameter, not a stored property.
 */
package app.chat

class MessageFile2(val messageId: String, fileName: String)
