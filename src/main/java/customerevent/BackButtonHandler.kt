/*
 * Maps each click to the Back action; it never returns null.
 */
package customerevent

internal class BackButtonHandler : suspend (Unit) -> CustomerEventUi.Action? {
    override suspend fun invoke(unit: Unit): CustomerEventUi.Action =
        CustomerEventUi.Action.Back
}
