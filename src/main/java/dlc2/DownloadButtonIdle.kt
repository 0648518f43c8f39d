/*
 * Maps any Unit input to the Stop action; the argument is ignored.
 */
package dlc2

internal class DownloadButtonIdle {
        suspend operator fun invoke(unit: Unit): DlcUi.Action {
                return DlcUi.Action.Stop
        }
}
