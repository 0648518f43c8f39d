/*
 * Holds the picture string that Gson reads from a JSON "picture" field.
 */
package ru.telvolin.profile.data.api.model.userinfo

import com.google.gson.annotations.SerializedName as c_2

internal data class AvatarResponse(
    @c_2("picture")
    val picture: String
)
