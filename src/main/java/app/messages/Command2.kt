/*
 * Sealed marker for commands, so its implementations must live in this package and module.
 */
package app.messages

sealed interface Command: Message
