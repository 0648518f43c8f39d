/*
 * Defines a string identity function that returns its argument unchanged.
 */
package app.collection

internal fun identity(value: String): String = value
