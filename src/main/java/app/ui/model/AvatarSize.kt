package app.ui.model

import ru.dortavo.mtsliveapp.R

/**
 * The view avatar's sizes (ru.telvolin.design.Avatar): its text appearance, side, corner radius
 * and premium frame, in attribute order (avatarSize 0..4).
 */
enum class AvatarSize(
    val textAppearanceRes: Int,
    val sizeRes: Int,
    val cornerRadiusRes: Int,
    val premiumBorderRes: Int,
) {
    EXTRA_SMALL(R.style.TextAppearance_Design_Avatar_Small, R.dimen.AvatarSize24, R.dimen.AvatarCornerRadius24, R.drawable.avatar_premium_border),
    SMALL(R.style.TextAppearance_Design_Avatar_Small, R.dimen.AvatarSize32, R.dimen.AvatarCornerRadius32, R.drawable.avatar_premium_border),
    MEDIUM(R.style.TextAppearance_Design_Avatar, R.dimen.AvatarSize48, R.dimen.AvatarCornerRadius48, R.drawable.avatar_premium_border),
    LARGE(R.style.TextAppearance_Design_Avatar, R.dimen.AvatarSize64, R.dimen.AvatarCornerRadius64, R.drawable.avatar_premium_border),
    EXTRA_LARGE(R.style.TextAppearance_Design_Avatar_Large, R.dimen.AvatarSize88, R.dimen.AvatarCornerRadius88, R.drawable.avatar_premium_border);

    companion object {
        /** An ordinal outside 0..4 gives EXTRA_SMALL. */
        fun lookup(value: Int): AvatarSize = entries.firstOrNull { it.ordinal == value } ?: EXTRA_SMALL
    }
}
