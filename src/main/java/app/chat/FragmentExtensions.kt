package app.chat

import androidx.activity.OnBackPressedDispatcher
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun Fragment.getBackPressedDispatcher(): OnBackPressedDispatcher {
    // Walks parents nearest first. If none owns a dispatcher, the host context must, or the cast
    // throws.
    return (generateSequence(parentFragment, ParentFragmentGetter)
        .filter { it is OnBackPressedDispatcherOwner }
        .firstOrNull() as? OnBackPressedDispatcherOwner
        ?:
        requireContext() as OnBackPressedDispatcherOwner).onBackPressedDispatcher
}

/** The form [ViewModelClearAction] reads the dispatcher in. */
fun onBackPressedDispatcher(fragment: Fragment): OnBackPressedDispatcher = fragment.getBackPressedDispatcher()

fun <T> Fragment.collectFlow(flow: Flow<T>, onCollect: (T) -> Unit) {
    // Tied to the view lifecycle: collection stops when the view is destroyed. onCollect runs on
    // the main thread, which alone may touch the views.
    viewLifecycleOwner.lifecycleScope.launch {
        flow.collect { onCollect(it) }
    }
}

fun Fragment.launchInViewLifecycle(block: suspend CoroutineScope.() -> Unit) {
    // Same lifetime and dispatcher as collectFlow.
    viewLifecycleOwner.lifecycleScope.launch(block = block)
}
