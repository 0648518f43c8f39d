/*
 * Takes the page field from each page state and emits it, one step per state.
 */
package onboarding

import kotlinx.coroutines.flow.FlowCollector

internal class StepMapCollector(
    private val collector: FlowCollector<OnboardingStep>
) : FlowCollector<OnboardingView.State.PageState> {

    override suspend fun emit(value: OnboardingView.State.PageState) {
        val step = value.page
        collector.emit(step)
    }
}
