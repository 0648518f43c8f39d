/*
 * Maps a back press to the retry action and ignores its Unit argument.
 */
package dlc2

internal class BackButtonAction : suspend (Unit) -> DlcUi.Action {

    override suspend operator fun invoke(arg: Unit): DlcUi.Action {
        return DlcUi.Action.Retry
    }
}
