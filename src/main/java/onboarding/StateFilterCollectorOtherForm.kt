/*
 * Filters a stream of arbitrary values by type before forwarding.
 */
package onboarding

import kotlinx.coroutines.flow.FlowCollector

// Passes on only page states.
class StateFilterCollector(
    private val collector: FlowCollector<Any>
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // No cast is applied, so downstream still receives the value typed as Any.
        if (value is OnboardingView.State.PageState) {
            collector.emit(value)
        }
    }
}
