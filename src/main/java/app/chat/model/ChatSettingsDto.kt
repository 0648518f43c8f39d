/*
 * Chat settings sent inside ChatInitDto. The three constructor flags are written as given.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

class ChatSettingsDto(
    @SerializedName("shouldBotIgnoreGreeting") private val botIgnoresGreeting: Boolean,
    @SerializedName("isUserPushNotificationDisabled") private val userPushNotificationDisabled: Boolean,
    @SerializedName("isUserVpnEnabled") private val userVpnEnabled: Boolean,
) {
    /**
     * The read-message format flags are fixed, with V2 off and V3 on.
     */
    @SerializedName("shouldUseReadMessageFormatV2") private val useReadMessageFormatV2 = false
    @SerializedName("shouldUseReadMessageFormatV3") private val useReadMessageFormatV3 = true
}
