/*
 * Forwards just the page step of each page state to the wrapped collector.
 */
package onboarding

import kotlinx.coroutines.flow.FlowCollector

class ScreenStepCollector(
    private val collector: FlowCollector<OnboardingStep>
) : FlowCollector<OnboardingView.State.PageState> {

    override suspend fun emit(value: OnboardingView.State.PageState) {
        collector.emit(value.page)
    }
}
