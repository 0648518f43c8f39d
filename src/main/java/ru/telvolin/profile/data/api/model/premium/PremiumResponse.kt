/*
 * Holds a Gson-mapped premium payload in which every field is nullable, so callers can test
 * completeness first.
 */
package ru.telvolin.profile.data.api.model.premium

import com.google.gson.annotations.SerializedName

internal data class PremiumResponse(
    @SerializedName("nameApp") val name: String?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("status") val status: Int?,
    @SerializedName("subscription_status") val subscriptionStatus: String?
) {
    /**
     * True only if all five fields are non-null; one missing key, say status, gives false.
     */
    fun isValid(): Boolean {
        return name != null &&
                icon != null &&
                description != null &&
                status != null &&
                subscriptionStatus != null
    }
}
