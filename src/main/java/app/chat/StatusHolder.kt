/*
 * Carries one connection state as a single object, with no further behaviour.
 */
package app.chat

class StatusHolder(val status: ConnectionState)
