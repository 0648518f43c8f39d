/*
 * Defines identity, which returns the given string unchanged.
 */
package app.collection

fun identity(value: String) = value
