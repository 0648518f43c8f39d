package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

// Coroutine body: collects the flow with a ScopedCollector bound to the scope.
internal class CollectFlowCoroutine(
    private val flow: Flow<FlowItem>,
    private val repository: ChatRepositoryImpl2
) {
    suspend fun run(scope: CoroutineScope) {
        // Each run makes a new collector tied to the scope passed in.
        val collector = ScopedCollector(scope, repository)
        flow.collect(collector)
    }
}
