package ru.telvolin.profile.data.api.model.userinfo

import f7.c_2

/**
 * Only picture is non-null and has no default, so every construction must supply it.
 */
internal data class AvatarResponse(
    @c_2("picture")
    val picture: String
)
