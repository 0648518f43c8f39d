/*
 * List kinds whose toString gives a lowercase name, e.g. Wish gives "wish".
 */
package app.domain.event

enum class ListType {
	Customer, Wish, Simple;

	override fun toString(): String {
		return when (this) {
			Customer -> "customer"
			Wish -> "wish"
			Simple -> "simple"
		}
	}

	companion object
}
