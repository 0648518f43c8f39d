package dlc2

import app.content.DlcManifest
import navigation.NavEvent

// ─── Events / State ───────────────────────────────────────────────

internal sealed interface DlcState : NavEvent {
    /**
     * Installed and Message both carry the dlc id, titles and manifest. Only Installed records a
     * position and a timestamp.
     */
    class Installed(
        val dlcId: String,
        val subtitle: String?,
        val dlcTitle: String,
        val dlcManifest: DlcManifest,
        val position: Int,
        val timestamp: Long
    ) : DlcState

    class Message(
        val dlcId: String,
        val subtitle: String?,
        val dlcTitle: String,
        val title: String,
        val text: String,
        val note: String?,
        val dlcManifest: DlcManifest
    ) : DlcState

    object Idle : DlcState
}

/** The state the card shows now, under the name the view's flow pieces read it by. */
internal val DlcUi.state: DlcUi.ViewState? get() = currentState()
