/*
 * Service identifiers that Gson reads and writes as the lowercase strings in @SerializedName.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

enum class ServiceName {
    @SerializedName("appeals")
    APPEALS,

    @SerializedName("calls")
    CALLS,

    @SerializedName("chat")
    CHAT,

    @SerializedName("support")
    SUPPORT
}
