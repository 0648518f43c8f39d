/*
 * Emits each page state's count as an Int, one value per state received.
 */
package onboarding

import kotlinx.coroutines.flow.FlowCollector

internal class ValueMapCollector(
    private val collector: FlowCollector<Int>
) : FlowCollector<OnboardingView.State.PageState> {

    override suspend fun emit(value: OnboardingView.State.PageState) {
        val count = value.count
        collector.emit(count)
    }
}
