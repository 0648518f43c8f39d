/*
 * Passes Unit to a MessageResultHandler and returns whatever handleResult gives back.
 */
package app.chat

fun MessageResultHandler.resumeWithUnit(): Any? = handleResult(Unit)
