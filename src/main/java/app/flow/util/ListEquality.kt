/*
 * Checks that two lists hold equal elements in the same order.
 */
package app.flow.util

fun <T> List<T>.elementsEqual(
	other: List<T>
): Boolean {
	if (size != other.size) return false
	return mapIndexed { index, element ->
		element == other[index]
	}.all { it }
}
