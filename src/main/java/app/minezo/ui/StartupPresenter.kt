/*
 * Holds no UI state (Unit) and renders nothing. Its public calls wrap their inputs as Interaction
 * values and post them for StartupBindings to route.
 */
package app.minezo.ui

import app.deeplink.AppLink2
import mvi.MviUi
import app.core.common.PermissionType
import androidx.viewbinding.ViewBinding

class StartupPresenter : MviUi<StartupPresenter.Interaction, Unit, ViewBinding>(Unit) {

    sealed interface Interaction {
        class TextInteraction(val text: String?, val action: Boolean) : Interaction
        class DeeplinkOpened(val deeplink: AppLink2) : Interaction
        object AnalyticsInteraction : Interaction
        class Feed2PermissionResult(val isGranted: Boolean) : Interaction
        object VirtualTourPermissionGranted : Interaction
        object EventsPermissionGranted : Interaction
    }

    /**
     * Intentionally empty: the view has nothing to show.
     */
    override fun render(view: ViewBinding) {
    }

    fun sendTextInteraction(text: String?, action: Boolean) {
        postInteraction(Interaction.TextInteraction(text, action))
    }

    fun openDeeplink(deeplink: AppLink2) {
        postInteraction(Interaction.DeeplinkOpened(deeplink))
    }

    /**
     * Only the Feed2 case reports a denial. Virtual tour and events post only when permission is
     * granted, and a notification permission result posts nothing.
     */
    fun onPermissionResult(code: PermissionType, isGranted: Boolean) {
        when (code) {
            PermissionType.VirtualTourFineLocation -> if (isGranted) postInteraction(Interaction.VirtualTourPermissionGranted)
            PermissionType.EventsFineLocation -> if (isGranted) postInteraction(Interaction.EventsPermissionGranted)
            PermissionType.Feed2AccessFineLocation -> postInteraction(Interaction.Feed2PermissionResult(isGranted))
            PermissionType.StartupPostNotification -> Unit
        }
    }
}
