/*
 * Sealed base for app exceptions; subclasses must sit in this package.
 */
package errors

sealed class AppException : Exception()
