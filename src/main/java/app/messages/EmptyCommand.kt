/*
 * Singleton Command with no data, so every use shares one instance.
 */
package app.messages

object EmptyCommand: Command
