/*
 * Top-level list of services. Equality and hashing delegate to the list, so two configs match only
 * when their services are equal element by element in the same order.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

internal class SupportConfigDto(

  @SerializedName("services")
  var services: List<ServiceDto>,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SupportConfigDto) return false

        if (services != other.services) return false

        return true
    }

    override fun hashCode(): Int {
        return services.hashCode()
    }

    override fun toString(): String {
        return "SupportConfigDto(services=$services)"
    }
}
