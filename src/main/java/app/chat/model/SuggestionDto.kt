/*
 * Gson-mapped suggestion with a type, text, and an optional link that defaults to null.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

class SuggestionDto(
    @SerializedName("type")
    val type: SuggestionType,

    @SerializedName("text")
    val text: String,

    @SerializedName("link")
    val link: String? = null
)
