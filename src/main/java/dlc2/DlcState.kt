package dlc2

import app.content.DlcManifest
import navigation.NavEvent

// ─── Events / State ───────────────────────────────────────────────

internal sealed interface TabsNavEvent : NavEvent {
    /**
     * OpenVirtualTour and OpenDlcScreen both carry the dlc id, titles and manifest. Only OpenVirtualTour records a
     * position and a timestamp.
     */
    class OpenVirtualTour(
        val dlcId: String,
        val subtitle: String?,
        val dlcTitle: String,
        val dlcManifest: DlcManifest,
        val position: Int,
        val timestamp: Long
    ) : TabsNavEvent

    class OpenDlcScreen(
        val dlcId: String,
        val subtitle: String?,
        val dlcTitle: String,
        val title: String,
        val text: String,
        val note: String?,
        val dlcManifest: DlcManifest
    ) : TabsNavEvent

    object Back : TabsNavEvent
}

/** The state the card shows now, under the name the view's flow pieces read it by. */
internal val DlcUi.state: DlcUi.ViewState? get() = currentState()
