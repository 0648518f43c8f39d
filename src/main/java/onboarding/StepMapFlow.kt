/*
 * Cold flow of onboarding steps: each collect wraps downstream in StepMapCollector over the page
 * states.
 */
package onboarding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StepMapFlow(
    private val upstream: Flow<OnboardingView.State.PageState>
) : Flow<OnboardingStep> {

    override suspend fun collect(collector: FlowCollector<OnboardingStep>) {
        upstream.collect(StepMapCollector(collector))
    }
}
