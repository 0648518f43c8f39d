/*
 * Reads the current value of the combined flow at the given index.
 */
package app.chat

internal class CellValueGetter(
    private val combined: CombinedFlow
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return combined.flows[index].value
    }
}
