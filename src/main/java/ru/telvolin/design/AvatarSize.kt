/*
 * Pairs each avatar size with size and corner-radius dimension resource ids, and restores entries
 * from stored ordinals.
 */
package ru.telvolin.design

import ru.dortavo.mtsliveapp.R.dimen as Dimens
enum class AvatarSize(
    val size: Int,
    val cornerRadius: Int
) {

    SMALL(Dimens.AvatarSize24, Dimens.AvatarCornerRadius24),
    MEDIUM(Dimens.AvatarSize32, Dimens.AvatarCornerRadius32),
    LARGE(Dimens.AvatarSize48, Dimens.AvatarCornerRadius48),
    EXTRA_LARGE(Dimens.AvatarSize64, Dimens.AvatarCornerRadius64);

    companion object {

        /**
         * Out-of-range values, such as 4 or -1, fall back to SMALL.
         */
        fun fromOrdinal(value: Int) = entries.firstOrNull { it.ordinal == value } ?: SMALL

    }

}
