/*
 * Gson model of one appeal, with each property bound to its JSON key by @SerializedName. A
 * secondary constructor builds the same object from short-form arguments.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

/**
 * The secondary constructor passes its arguments on by position: appealNum becomes number,
 * providerName becomes theme, date becomes createDate, channelId becomes serviceName, solution
 * becomes closeDate and source becomes terminationReasonCode. Description keeps its default, both
 * incident flags are null and showHelp is dropped.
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
) {
    /**
     * The short form that the TEST product's mock appeals are written in: [solution] is the close
     * date and [source] the way it was resolved.
     */
    constructor(
        id: String,
        appealNum: String,
        providerName: String,
        date: String,
        status: AppealStatus,
        channelId: String,
        solution: String? = null,
        source: String? = null,
        @Suppress("UNUSED_PARAMETER") showHelp: Boolean,
    ) : this(id, appealNum, providerName, date, status, channelId, solution, source, singleIncident = null, massIncident = null)
}
