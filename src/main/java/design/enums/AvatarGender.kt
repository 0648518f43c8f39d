/*
 * Maps each avatar kind to a description string resource and, for each BackgroundState size, to a
 * drawable icon resource.
 */
package design.enums

import ru.dortavo.mtsliveapp.R

/**
 * avatarDescription is a string resource id, and descriptionRes returns it unchanged.
 */
enum class AvatarGender(val avatarDescription: Int) {
    MALE(R.string.avatar_male), FEMALE(R.string.avatar_female), BUSINESS(R.string.avatar_business), NO_GENDER(R.string.avatar_no_gender);

    fun descriptionRes(): Int = avatarDescription

    /**
     * Builds a Pair of this kind and the size and compares it by equality against each listed
     * pair, so (FEMALE, MEDIUM) gives avatar_female_medium. Any size value other than the five
     * listed reaches the else branch and gets the no-gender extra-small icon, whatever the kind.
     */
    fun iconFor(size: BackgroundState): Int = when (Pair(this, size)) {
        Pair(MALE, BackgroundState.EXTRA_SMALL) -> R.drawable.avatar_male_extra_small
        Pair(MALE, BackgroundState.SMALL) -> R.drawable.avatar_male_small
        Pair(MALE, BackgroundState.MEDIUM) -> R.drawable.avatar_male_medium
        Pair(MALE, BackgroundState.LARGE) -> R.drawable.avatar_male_large
        Pair(MALE, BackgroundState.EXTRA_LARGE) -> R.drawable.avatar_male_extra_large
        Pair(FEMALE, BackgroundState.EXTRA_SMALL) -> R.drawable.avatar_female_extra_small
        Pair(FEMALE, BackgroundState.SMALL) -> R.drawable.avatar_female_small
        Pair(FEMALE, BackgroundState.MEDIUM) -> R.drawable.avatar_female_medium
        Pair(FEMALE, BackgroundState.LARGE) -> R.drawable.avatar_female_large
        Pair(FEMALE, BackgroundState.EXTRA_LARGE) -> R.drawable.avatar_female_extra_large
        Pair(BUSINESS, BackgroundState.EXTRA_SMALL) -> R.drawable.avatar_business_extra_small
        Pair(BUSINESS, BackgroundState.SMALL) -> R.drawable.avatar_business_small
        Pair(BUSINESS, BackgroundState.MEDIUM) -> R.drawable.avatar_business_medium
        Pair(BUSINESS, BackgroundState.LARGE) -> R.drawable.avatar_business_large
        Pair(BUSINESS, BackgroundState.EXTRA_LARGE) -> R.drawable.avatar_business_extra_large
        Pair(NO_GENDER, BackgroundState.EXTRA_SMALL) -> R.drawable.avatar_no_gender_extra_small
        Pair(NO_GENDER, BackgroundState.SMALL) -> R.drawable.avatar_no_gender_small
        Pair(NO_GENDER, BackgroundState.MEDIUM) -> R.drawable.avatar_no_gender_medium
        Pair(NO_GENDER, BackgroundState.LARGE) -> R.drawable.avatar_no_gender_large
        Pair(NO_GENDER, BackgroundState.EXTRA_LARGE) -> R.drawable.avatar_no_gender_extra_large
        else -> R.drawable.avatar_no_gender_extra_small
    }
}
