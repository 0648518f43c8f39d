/*
 * Immutable pair of an operator's name and photo URL, both nullable.
 */
package app.chat

data class OperatorEntity(@JvmField val name: String?, @JvmField val photoUrl: String?)
