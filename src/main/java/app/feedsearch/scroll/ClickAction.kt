/*
 * Adapts a handler that takes Unit into a no-argument function.
 */
package app.feedsearch.scroll

internal class ClickAction(
    private val onClick: (Unit) -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick.invoke(Unit)
    }
}
