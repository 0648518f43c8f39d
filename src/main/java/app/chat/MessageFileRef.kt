/*
 * Holds a message id; fileName is only a constructor parameter and is not kept as a property.
 */
package app.chat

class MessageFileRef(val messageId: String, fileName: String)
