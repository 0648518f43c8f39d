package onboarding

import ru.dortavo.mtsliveapp.R

/** The picture of each page of the onboarding story. */
object OnboardingImages {
    val firstPage = R.drawable.onboarding_first
    val secondPage = R.drawable.onboarding_second
    val thirdPage = R.drawable.onboarding_third
    val forthPage = R.drawable.onboarding_forth
}
