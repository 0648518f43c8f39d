/*
 * Cold flow of step labels: each collect wraps downstream in StepLabelCollector, so the strings
 * are looked up as each step arrives.
 */
package onboarding

import android.widget.TextView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StepLabelFlow(
    private val upstream: Flow<OnboardingStep>,
    private val view: TextView
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(StepLabelCollector(collector, view))
    }
}
