/*
 * Exposes page states as their page steps; each collect subscribes upstream anew through a
 * ScreenStepCollector.
 */
package onboarding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScreenStepFlow(
    private val upstream: Flow<OnboardingView.State.PageState>
) : Flow<OnboardingStep> {

    override suspend fun collect(collector: FlowCollector<OnboardingStep>) {
        upstream.collect(ScreenStepCollector(collector))
    }
}
