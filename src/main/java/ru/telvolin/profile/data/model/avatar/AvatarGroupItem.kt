/*
 * Gson-mapped avatar group entry whose image is a plain string and whose range is an integer list.
 */
package ru.telvolin.profile.data.model.avatar

import com.google.gson.annotations.SerializedName

data class AvatarGroupItem(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("name") val name: String,
    @field:SerializedName("image") val image: String,
    @field:SerializedName("range") val range: List<Int>,
)
