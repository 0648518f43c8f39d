package onboarding

import androidx.annotation.StringRes
import ru.dortavo.mtsliveapp.R

/** The four pages of the onboarding story, each with its title and text. */
enum class OnboardingStep(@StringRes val titleRes: Int, @StringRes val textRes: Int) {
    First(R.string.onboarding_title_first, R.string.onboarding_text_first),
    Second(R.string.onboarding_title_second, R.string.onboarding_text_second),
    Third(R.string.onboarding_title_third, R.string.onboarding_text_third),
    Forth(R.string.onboarding_title_forth, R.string.onboarding_text_forth);

    companion object {
        /** The page that ends the story. */
        val Last: OnboardingStep get() = Forth
    }
}
