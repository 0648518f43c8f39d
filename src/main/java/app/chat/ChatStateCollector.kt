/*
 * Folds connection states into pairs and hands each pair to StatePairCollector.
 */
package app.chat

import kotlinx.coroutines.flow.scan

class ChatStateCollector(
    private val viewModel: ChatFragmentViewModel
) {
    suspend fun collectState() {
        viewModel.connectionState
            .scan(null to LoadPhase.INITIAL, PairCombineCoroutine())
            .collect(StatePairCollector(viewModel))
    }
}
