/*
 * Cold Boolean flow derived from page states: true while the current page is not the last one.
 */
package onboarding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NotFinishedFlow(
    private val upstream: Flow<OnboardingView.State.PageState>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(NotFinishedCollector(collector))
    }
}
