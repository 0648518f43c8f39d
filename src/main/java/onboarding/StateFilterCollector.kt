/*
 * Lets only OnboardingView.State.PageState values through to the wrapped collector; every other
 * value is ignored.
 */
package onboarding

import kotlinx.coroutines.flow.FlowCollector

internal class StateFilterCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is OnboardingView.State.PageState) collector.emit(value)
    }
}
