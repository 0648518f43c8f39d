package onboarding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each page state to whether it is not the last one.
class BooleanStateFlow(
    private val upstream: Flow<OnboardingView.State.PageState>
) : Flow<Boolean> {

    /**
     * Each collect subscribes to upstream again; collectors share no state.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(NotInProgressCollector(collector))
    }
}
