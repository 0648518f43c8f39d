/*
 * Forwards false for the last page and true for every other page state.
 */
package onboarding

import kotlinx.coroutines.flow.FlowCollector

class NotInProgressCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<OnboardingView.State.PageState> {

    override suspend fun emit(value: OnboardingView.State.PageState) {
        collector.emit(!value.isLast)
    }
}
