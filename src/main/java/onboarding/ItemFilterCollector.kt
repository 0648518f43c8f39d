/*
 * Forwards only values that are OnboardingView.State.PageState; anything else, including null, is
 * dropped.
 */
package onboarding

import kotlinx.coroutines.flow.FlowCollector

internal class ItemFilterCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is OnboardingView.State.PageState) collector.emit(value)
    }
}
