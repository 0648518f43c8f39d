/*
 * Pairs cached NotificationSettings with an is_uploaded flag, both serialized by Gson.
 */
package notifications

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.telvolin.push.data.network.settings.NotificationSettings

data class NotificationSettingsCache(
    @Expose @SerializedName("settings")
    val settings: NotificationSettings,
    @Expose @SerializedName("is_uploaded")
    val isUploaded: Boolean,
) {
    /**
     * An empty companion lets extension functions be called on the class name.
     */
    companion object
}
