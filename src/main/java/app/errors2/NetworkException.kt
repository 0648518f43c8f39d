/*
 * Exception subclass holding only a message, with no cause attached.
 */
package app.errors2

class NetworkException(msg: String) : Exception(msg)
