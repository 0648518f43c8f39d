/*
 * Collects the flow into block only while the fragment's view is at least resumed.
 * repeatOnLifecycle cancels collection when the view drops below that state and restarts it on
 * return.
 */
package app.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class ViewLifecycleCollector3<T>(
    private val fragment: Fragment,
    private val flow: Flow<T>,
    private val block: (T) -> Unit
) {
    suspend fun run() {
        // viewLifecycleOwner must be read while the fragment has a view, or the getter throws.
        val viewOwner = fragment.viewLifecycleOwner
        viewOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            flow.collect { block(it) }
        }
    }
}
