package fragments

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The results set under [requestKey] (setFragmentResult) while [owner] is at least STARTED, as a
 * flow; the listener is cleared when collection stops.
 */
fun FragmentManager.fragmentResultFlow(owner: LifecycleOwner, requestKey: String): Flow<Bundle> = callbackFlow {
    setFragmentResultListener(requestKey, owner) { _, result -> trySend(result) }
    awaitClose { clearFragmentResultListener(requestKey) }
}
