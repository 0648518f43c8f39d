package app.chat.model

import com.google.gson.annotations.SerializedName

/**
 * Pairs one operation with its service; description may be absent.
 */
data class AppealOperationDto(
    /**
     * Operation that can be performed with Appeal
     */
    @SerializedName("operation") val operation: AppealOperation,
    @SerializedName("description") val description: String?,
    @SerializedName("serviceName") val serviceName: String,
)
