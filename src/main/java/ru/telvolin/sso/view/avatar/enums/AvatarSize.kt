package ru.telvolin.sso.view.avatar.enums

import ru.telvolin.sso.R

/** The avatar's size: its text style, diameter, corner radius and premium frame. */
enum class AvatarSize(val textTint: Int, val paddingRes: Int, val radiusRes: Int, val drawableRes: Int) {
    LARGE(
        R.style.SDKSSOText_H4,
        R.dimen.mts_avatar_diameter_large,
        R.dimen.mts_avatar_corner_radius_large,
        R.drawable.bg_mts_premium_rounded_large,
    ),
}
