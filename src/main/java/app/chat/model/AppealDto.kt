package app.chat.model

import com.google.gson.annotations.SerializedName

/**
 * Gson does not run this constructor, so a missing description arrives as null, not the default;
 * non-null fields can also end up null.
 */
data class AppealDto(
    @SerializedName("id") val id: String,
    @SerializedName("number") val number: String,
    @SerializedName("theme") val theme: String,
    @SerializedName("createDate") val createDate: String,
    @SerializedName("status") val status: AppealStatus,
    @SerializedName("serviceName") val serviceName: String,
    @SerializedName("closeDate") val closeDate: String?,
    @SerializedName("terminationReasonCode") val terminationReasonCode: String?,
    @SerializedName("description") val description: String? = "default_description",
    @SerializedName("singleIncident") val singleIncident: Boolean?,
    @SerializedName("massIncident") val massIncident: Boolean?,
)
