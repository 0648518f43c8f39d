/*
 * Defines the destinations a screen can emit as NavEvent values. Each one carries the data its
 * target needs, apart from a start target that carries none.
 */
package customerevent

import android.net.Uri
import app.callback.BroadcastEvent
import navigation.NavEvent

sealed interface NavTarget : NavEvent {
  class EventTarget(val eventId: String) : NavTarget
  class UriTarget(val bartelloFullUri: Uri) : NavTarget

  class WebTarget(val url: String) : NavTarget

  class PhotoZoneTarget(
    val photoZoneUrl: android.net.Uri,
    val outSharedEventId: String,
    val sharedEvent: BroadcastEvent,
  ) : NavTarget

  class YandexMapsTarget(val yandexMapsUrl: String) : NavTarget

  object StartTarget : NavTarget
}
