package app.core.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The event id is a String here, unlike the Long eventId in ScheduleItem.
 */
data class SelectAccountDeps(
    val lifecycleOwner: LifecycleOwner,
    val viewModelStoreOwner: ViewModelStoreOwner,
    val inEventId: String
) {
    // The same values under the names the screens' modules read them by.
    val id: String get() = inEventId
    val requestKey: String get() = inEventId
    val key: String get() = inEventId
    val eventId: String get() = inEventId
    val viewModelStore: ViewModelStoreOwner get() = viewModelStoreOwner
}
