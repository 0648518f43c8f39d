/*
 * Suspending callable that sets its TextView's text through OnboardingView.setTextAsync.
 */
package onboarding

import android.widget.TextView

internal class SetTextReference(private val textView: TextView) {

    suspend operator fun invoke(text: CharSequence?) {
        OnboardingView.setTextAsync(textView, text)
    }
}
