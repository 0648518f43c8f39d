/*
 * Chat item subtype that adds no members of its own.
 */
package app.chat

abstract class BaseValue : ChatItem()
