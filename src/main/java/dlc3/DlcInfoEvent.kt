package dlc3

import app.content.DlcManifest
import navigation.NavEvent

sealed interface DlcInfoEvent : NavEvent {
    object Close : DlcInfoEvent
    /**
     * Carries the same four fields as ShowVeltaVoEffect; the presenter copies them across one
     * to one.
     */
    class OpenVeltaVo(
        val dlcId: String,
        val subtitle: String?,
        val dlcTitle: String,
        val dlcManifest: DlcManifest
    ) : DlcInfoEvent
}
