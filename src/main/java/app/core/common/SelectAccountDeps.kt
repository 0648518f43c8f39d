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
)
