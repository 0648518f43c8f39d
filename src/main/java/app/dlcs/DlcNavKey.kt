package app.dlcs

import app.callback.BroadcastEvent
import app.content.Dlc

/**
 * Broadcast event that either carries a chosen Dlc or is the default.
 */
sealed interface DlcNavKey : BroadcastEvent {
    class DlcNavKeyWithDlc(val dlc: Dlc) : DlcNavKey
    object DlcNavKeyDefault : DlcNavKey

    /** The two keys under the names the audio guide's card sends them by. */
    companion object {
        val Default: DlcNavKey get() = DlcNavKeyDefault
        fun WithDlc(dlc: Dlc): DlcNavKey = DlcNavKeyWithDlc(dlc)
    }
}
