/*
 * Ties each gender to a string resource that describes its avatar and to one drawable per avatar
 * size, and decodes an integer into a gender by ordinal. Callers can read the drawable through
 * getAvatarDrawable or its alias avatarDrawable. They can read the description through
 * avatarDescription or descriptionRes. Each pair returns the same value.
 */
package app.ui.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.dortavo.mtsliveapp.R.drawable as AvatarDrawables
import ru.dortavo.mtsliveapp.R.string as AvatarStrings
enum class Gender(@StringRes val avatarDescription: Int) {
    MALE(
        AvatarStrings.maleDescription
    ),
    FEMALE(
        AvatarStrings.femaleDescription
    ),
    BUSINESS(
        AvatarStrings.businessDescription
    ),
    NO_GENDER(
        AvatarStrings.noGenderDescription
    );

    @DrawableRes
    fun getAvatarDrawable(size: AvatarSize): Int {
        // The receiver and size are wrapped in a Pair and compared by equality against each listed
        // combination, so each gender has one entry per size. Any pair not listed falls through to
        // the no-gender extra-small drawable. For example, FEMALE with LARGE yields femaleLarge.
        return when (Pair(this, size)) {
            Pair(MALE, AvatarSize.EXTRA_SMALL) -> AvatarDrawables.maleExtraSmall
            Pair(MALE, AvatarSize.SMALL) -> AvatarDrawables.maleSmall
            Pair(MALE, AvatarSize.MEDIUM) -> AvatarDrawables.maleMedium
            Pair(MALE, AvatarSize.LARGE) -> AvatarDrawables.maleLarge
            Pair(MALE, AvatarSize.EXTRA_LARGE) -> AvatarDrawables.maleExtraLarge

            Pair(FEMALE, AvatarSize.EXTRA_SMALL) -> AvatarDrawables.femaleExtraSmall
            Pair(FEMALE, AvatarSize.SMALL) -> AvatarDrawables.femaleSmall
            Pair(FEMALE, AvatarSize.MEDIUM) -> AvatarDrawables.femaleMedium
            Pair(FEMALE, AvatarSize.LARGE) -> AvatarDrawables.femaleLarge
            Pair(FEMALE, AvatarSize.EXTRA_LARGE) -> AvatarDrawables.femaleExtraLarge

            Pair(BUSINESS, AvatarSize.EXTRA_SMALL) -> AvatarDrawables.businessExtraSmall
            Pair(BUSINESS, AvatarSize.SMALL) -> AvatarDrawables.businessSmall
            Pair(BUSINESS, AvatarSize.MEDIUM) -> AvatarDrawables.businessMedium
            Pair(BUSINESS, AvatarSize.LARGE) -> AvatarDrawables.businessLarge
            Pair(BUSINESS, AvatarSize.EXTRA_LARGE) -> AvatarDrawables.businessExtraLarge

            Pair(NO_GENDER, AvatarSize.EXTRA_SMALL) -> AvatarDrawables.noGenderExtraSmall
            Pair(NO_GENDER, AvatarSize.SMALL) -> AvatarDrawables.noGenderSmall
            Pair(NO_GENDER, AvatarSize.MEDIUM) -> AvatarDrawables.noGenderMedium
            Pair(NO_GENDER, AvatarSize.LARGE) -> AvatarDrawables.noGenderLarge
            Pair(NO_GENDER, AvatarSize.EXTRA_LARGE) -> AvatarDrawables.noGenderExtraLarge
            else -> AvatarDrawables.noGenderExtraSmall // Default fallback
        }
    }

    /** The names Avatar reads. */
    val descriptionRes: Int get() = avatarDescription

    @DrawableRes
    fun avatarDrawable(size: AvatarSize): Int = getAvatarDrawable(size)

    companion object {
        fun lookup(value: Int): Gender = fromValue(value)

        // Finds the constant whose ordinal equals value, so 2 gives BUSINESS. Anything out of
        // range, such as -1 or 4, gives NO_GENDER.
        fun fromValue(value: Int): Gender {
            return values().find { it.ordinal == value } ?: NO_GENDER
        }
    }
}
