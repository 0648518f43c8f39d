/*
 * Turns each onboarding step into its label string, read from resources through the TextView's
 * context, and emits it downstream.
 */
package onboarding

import ru.dortavo.mtsliveapp.R
import android.widget.TextView
import kotlinx.coroutines.flow.FlowCollector

internal class StepLabelCollector(
    private val collector: FlowCollector<String>,
    private val view: TextView
) : FlowCollector<OnboardingStep> {

    override suspend fun emit(value: OnboardingStep) {
        val step = view.context.getString(
            when (value) {
                OnboardingStep.First -> R.string.first
                OnboardingStep.Second -> R.string.second
                OnboardingStep.Third -> R.string.third
                OnboardingStep.Forth -> R.string.forth
            }
        )
        collector.emit(step)
    }
}
