/*
 * Turns a page-state flow into an Int flow: each collect sends upstream values through
 * MapPageIndexCollector.
 */
package onboarding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IntProgressFlow(
    private val upstream: Flow<OnboardingView.State.PageState>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(MapPageIndexCollector(collector))
    }
}
