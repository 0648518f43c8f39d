/*
 * Parses one JSON object into a favourites-change event holding an announcement title and an
 * EventId built from the payload. The private constructor makes parse the only way to create one,
 * and equality and hashing use both fields.
 */
package app.webevent

import app.domain.event.EventId
import org.json.JSONObject

class FavoritesStatusChangedWebEvent private constructor(
    val announcementTitle: String,
    val announcementId: EventId,
) : WebEvent {

    companion object {

        fun parse(value: String): FavoritesStatusChangedWebEvent {

            val target = JSONObject(value)

            // A missing type key throws JSONException, while a present but different value throws
            // IllegalArgumentException.
            require(target.getString("type") == "favouritesStatusChanged")

            val payload = target.getJSONObject("payload")

            return FavoritesStatusChangedWebEvent(
                payload.getString("announcementTitle"),
                EventId(payload.getLong("announcementId"))
            )

        }

    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is FavoritesStatusChangedWebEvent) return false

        if (announcementTitle != other.announcementTitle) return false
        if (announcementId != other.announcementId) return false

        return true

    }

    override fun hashCode(): Int {
        var result = announcementTitle.hashCode()
        result = 31 * result + announcementId.hashCode()
        return result
    }

    override fun toString(): String =
        "FavoritesStatusChangedWebEvent(" +
            "announcementTitle=$announcementTitle, " +
            "announcementId=$announcementId" +
            ")"

}
