/*
 * Maps one address entry from JSON; text fields default to an empty string, id to null.
 */
package ru.telvolin.profile.data.api.model.useraddress

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson keeps these
 * defaults for absent keys; id comes from the count key.
 */
data class UserAddressResponse(
    @SerializedName("country_name") val countryName: String = "",
    @SerializedName("postal_code") val postalCode: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("region") val region: String = "",
    @SerializedName("town_name") val city: String = "",
    @SerializedName("street_name") val street: String = "",
    @SerializedName("home") val home: String = "",
    @SerializedName("building") val building: String = "",
    @SerializedName("building_stroenie") val buildingStructure: String = "",
    @SerializedName("apartment") val apartment: String = "",
    @SerializedName("addressType") val addressType: String = "",
    @SerializedName("count") val id: String? = null
)
