/*
 * Exception carrying a message plus the given exception as its cause.
 */
package app.errors2

class WrappedException(msg: String, parent: Exception) : Exception(msg, parent)
