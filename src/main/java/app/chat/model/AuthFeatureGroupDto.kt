/*
 * Gson wrapper for the list of auth features under the JSON key "auth". The list stays null when
 * the key is absent.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

class AuthFeatureGroupDto {
    /**
     * Auth features group
     */
    @SerializedName("auth")
    var authFeatures: List<AuthFeatureDto>? = null

    /**
     * Equality delegates to the list, which compares AuthFeatureDto elements in order; a null list
     * equals only another null list.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthFeatureGroupDto) return false

        if (authFeatures != other.authFeatures) return false

        return true
    }

    override fun hashCode(): Int {
        return authFeatures?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "AuthFeatureGroupDto(authFeatures=$authFeatures)"
    }
}
