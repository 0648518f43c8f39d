/*
 * Envelope for an incoming socket event: the payload wrapper plus an optional event type, with
 * equality and hashing over both fields.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

internal class SocketEventDto(

    @SerializedName("payload")
    var payload: PayloadDto,

    @SerializedName("eventType")
    var eventType: UpdateType? = null,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SocketEventDto) return false

        if (payload != other.payload) return false
        if (eventType != other.eventType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = payload.hashCode()
        // A null eventType hashes to 0, so events whose type Gson could not map still hash the
        // same way equals compares them.
        result = 31 * result + (eventType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SocketEventDto(payload=$payload, eventType=$eventType)"
    }
}
