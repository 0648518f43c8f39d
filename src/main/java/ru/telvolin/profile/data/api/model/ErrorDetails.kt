/*
 * Gson model of a server error body. errorDescription merges the two JSON spellings, using
 * error_description whenever it is non-null, even if empty, and otherwise errorDescription;
 * toString prints errorMessage.
 */
package ru.telvolin.profile.data.api.model

import com.google.gson.annotations.SerializedName
import ru.telvolin.profile.utils.StringUtils

internal class ErrorDetails(
    @SerializedName("code") val code: Int,
    @SerializedName("reason") val reason: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("error_description") private val errorDescription1: String? = null,
    @SerializedName("errorDescription") private val errorDescription2: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("error") val error: String? = null
) {

    val errorDescription: String?
        get() = if (errorDescription1 != null) {
            errorDescription1
        } else {
            errorDescription2
        }

    // First non-empty text among the known fields, or a generic fallback
    val errorMessage: String
        get() = when {
            // Order sets priority: the merged description, then description, reason and message;
            // the error field is not consulted. E.g. an empty error_description hides
            // errorDescription, so with reason "x" the result is "x".
            StringUtils.isNotEmpty(errorDescription) -> errorDescription!!
            StringUtils.isNotEmpty(description) -> description!!
            StringUtils.isNotEmpty(reason) -> reason!!
            StringUtils.isNotEmpty(message) -> message!!
            else -> "Unknown error"
        }

    override fun toString(): String {
        return errorMessage
    }
}
