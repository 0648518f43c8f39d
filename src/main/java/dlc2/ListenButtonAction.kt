/*
 * Builds a SetFullscreen action from the current state's isListenable flag, and throws if that
 * state is null.
 */
package dlc2

internal class ListenButtonAction(
        private val ui: DlcUi
) : suspend (Unit) -> DlcUi.Action {

    override suspend fun invoke(p1: Unit): DlcUi.Action = DlcUi.Action.SetFullscreen(ui.currentState()!!.isListenable)
}
