/*
 * Emits each appeal item into the shared flow without suspending. An item the flow rejects is
 * dropped.
 */
package app.chat

import kotlinx.coroutines.flow.MutableSharedFlow

class TryEmitAdapter(private val eventFlow: MutableSharedFlow<AppealItem>) : (AppealItem) -> Unit {
    override operator fun invoke(appealItem: AppealItem) {
        eventFlow.tryEmit(appealItem)
    }
}
