package app.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs block on IoDispatcher inside the view model's scope.
 */
fun ViewModel.launchWithLifecycle(
    block: suspend CoroutineScope.() -> Unit,
): Job = viewModelScope.launch(
    context = IoDispatcher.dispatcher,
) {
    block()
}

/** The same launch, for callers that name the view model as the first argument. */
@JvmName("launchWithLifecycleOf")
fun launchWithLifecycle(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.launchWithLifecycle(block)

/** The same launch under the holder's name. */
object LifecycleLaunchUtils {
    fun launchWithLifecycle(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
        viewModel.launchWithLifecycle(block)
}
