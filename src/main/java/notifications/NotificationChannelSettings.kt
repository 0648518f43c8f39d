/*
 * Holds one notification channel's settings as a Gson model, with each field read and written
 * under its SerializedName key. Expose keeps every field included when Gson is built to serialize
 * only exposed fields.
 */
package notifications

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NotificationChannelSettings(
    @Expose @SerializedName("channelId")
    val channelId: String,
    @Expose @SerializedName("channelName")
    val channelName: String,
    @Expose @SerializedName("isEnabled")
    val isEnabled: Boolean,
    @Expose @SerializedName("enableSound")
    val enableSound: Boolean,
    @Expose @SerializedName("enableVibration")
    val enableVibration: Boolean,
    @Expose @SerializedName("enableBadge")
    val enableBadge: Boolean,
    @Expose @SerializedName("enableBubble")
    val enableBubble: Boolean,
    @Expose @SerializedName("bypassDnd")
    val bypassDnd: Boolean,
)
