/*
 * Gson model of one auth feature flag. featureName stays null when unset and isEnabled defaults to
 * false.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

class AuthFeatureDto {
    /**
     * Auth feature
     */
    @SerializedName("featureName")
    var featureName: AuthFeature? = null

    /**
     * This property indicates if feature is enabled
     */
    @SerializedName("enabled")
    var isEnabled: Boolean = false

    /**
     * Equality needs both featureName and isEnabled to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthFeatureDto) return false

        if (featureName != other.featureName) return false
        if (isEnabled != other.isEnabled) return false

        return true
    }

    /**
     * A null featureName adds 0 before the 31 multiplier, so the hash stays consistent with
     * equals.
     */
    override fun hashCode(): Int {
        var result = featureName?.hashCode() ?: 0
        result = 31 * result + isEnabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "AuthFeaturesDto(featureName=$featureName, isEnabled=$isEnabled)"
    }
}
