/*
 * Saves the fragment's view model draft when invoked; the collector is ignored.
 */
package app.chat

import kotlinx.coroutines.flow.FlowCollector

private class ViewModelInitAction(
    private val owner: ChatFragment,
) : suspend (FlowCollector<*>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>) {
        owner.viewModel.saveDraft()
    }
}
