package app.chat

import androidx.lifecycle.k0_2
import androidx.lifecycle.l0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs block on IoDispatcher inside the scope that l0_2.a returns for this receiver.
 */
fun k0_2.launchWithLifecycle(
    block: suspend CoroutineScope.() -> Unit,
): Job = l0_2.a(this).launch(
    context = IoDispatcher.dispatcher,
) {
    block()
}
