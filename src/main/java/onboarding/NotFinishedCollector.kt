/*
 * Maps each page state to a Boolean that is true unless that page is last.
 */
package onboarding

import kotlinx.coroutines.flow.FlowCollector

internal class NotFinishedCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<OnboardingView.State.PageState> {

    override suspend fun emit(value: OnboardingView.State.PageState) {
        collector.emit(!value.isLast)
    }
}
