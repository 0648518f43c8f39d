package app.media

import app.callback.BroadcastEvent

/** Told to the virtual tour through the event bus: the start granted the location permission. */
sealed interface LocationEvent : BroadcastEvent {
    object GeolocationPermissionGranted : LocationEvent
}
