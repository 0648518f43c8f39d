/*
 * Turns back presses into a Flow of Unit. The class delegates Flow to a MutableSharedFlow, and its
 * callback emits into that same flow from the owner's lifecycleScope on each press.
 */
package app.platform

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The private constructor takes the flow as a parameter so one object can be both the Flow
 * delegate and the emit target.
 */
class OnBackPressedEventDispatcher private constructor(
    val lifecycleOwner: LifecycleOwner,
    enabled: Boolean,
    private val channel: MutableSharedFlow<Unit>
): Flow<Unit> by channel {

    constructor(
        lifecycleOwner: LifecycleOwner,
        enabled: Boolean = true
    ) : this(lifecycleOwner, enabled, MutableSharedFlow<Unit>())

    val backPressedCallback = object : OnBackPressedCallback(enabled) {

        override fun handleOnBackPressed() {
            lifecycleOwner.lifecycleScope.launch {
                // A default MutableSharedFlow has no replay or buffer, so presses made while
                // nothing collects are lost.
                channel.emit(Unit)
            }
        }
    }
}
