/*
 * Pairs an optional service name with its feature group as parsed by Gson. It defines value
 * equality over both fields, so lists of services compare by content rather than by identity.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

internal class ServiceDto(

    @SerializedName("serviceName")
    var serviceName: ServiceName? = null,

    @SerializedName("groupWithFeatures")
    var groupWithFeatures: AuthFeatureGroupDto,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceDto) return false

        if (serviceName != other.serviceName) return false
        if (groupWithFeatures != other.groupWithFeatures) return false

        return true
    }

    override fun hashCode(): Int {
        // A null serviceName hashes to 0, matching equals treating two nulls as equal;
        // groupWithFeatures relies on its own equals and hashCode.
        var result = serviceName?.hashCode() ?: 0
        result = 31 * result + groupWithFeatures.hashCode()
        return result
    }

    override fun toString(): String {
        return "ServiceDto(serviceName=$serviceName, groupWithFeatures=$groupWithFeatures)"
    }
}
