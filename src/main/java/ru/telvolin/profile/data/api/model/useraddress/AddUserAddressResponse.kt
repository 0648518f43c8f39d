/*
 * Maps an add-address reply carrying a code, a message and the address list under the key
 * profile:useraddress.
 */
package ru.telvolin.profile.data.api.model.useraddress

import com.google.gson.annotations.SerializedName

data class AddUserAddressResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String,
    @SerializedName("profile:useraddress")
    val addresses: List<UserAddressResponse>,
)
