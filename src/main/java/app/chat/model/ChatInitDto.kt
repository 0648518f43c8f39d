/*
 * Gson payload for starting a chat. The caller supplies identity, token, channel, versions,
 * referrer and optional settings, while the OS type and chat version are fixed.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

class ChatInitDto(
    @SerializedName("id") private val id: String,
    @SerializedName("idToken") private val idToken: String,
    @SerializedName("channelName") private val channelName: String,
    @SerializedName("appVersion") private val appVersion: String?,
    @SerializedName("osVersion") private val osVersion: String?,
    @SerializedName("referrer") private val referrer: String?,
    @SerializedName("settings") private val settings: ChatSettingsDto?,
) {
    /**
     * These constants are written with every instance, and callers cannot change them.
     */
    @SerializedName("osType") private val osType = "ANDROID"
    @SerializedName("chatVersion") private val chatVersion = "3.11.0"
}
