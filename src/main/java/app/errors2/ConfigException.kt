/*
 * Exception subclass holding only a message, with no cause attached.
 */
package app.errors2

class ConfigException(msg: String) : Exception(msg)
