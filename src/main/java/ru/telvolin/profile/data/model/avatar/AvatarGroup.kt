/*
 * Gson-mapped avatar group: the annotations bind JSON keys to a cover image and its image list.
 */
package ru.telvolin.profile.data.model.avatar

import com.google.gson.annotations.SerializedName

data class AvatarGroup(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("name") val name: String,
    @field:SerializedName("image") val image: AvatarImage,
    @field:SerializedName("items") val items: List<AvatarImage>,
)
