package converter

import app.convert.parseRequest
import app.convert.toMessageModel
import app.convert.toRequestBuilder
import app.meta.Event

/**
 * Stores an event as the bytes of its protobuf envelope; a NULL column reads back as an empty
 * event.
 */
class EventConverter {
    fun toBytes(event: Event?): ByteArray? = event?.toRequestBuilder()?.build()?.toByteArray()

    fun fromBytes(bytes: ByteArray?): Event = bytes?.parseRequest()?.toMessageModel() ?: Event()
}
