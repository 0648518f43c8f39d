package ru.telvolin.push.metrica

import android.os.Bundle
import androidx.annotation.Keep
import ru.telvolin.push.data.domain.ParsedPush

/**
 * Analytics event of the push SDK, handed to the app's [PushSdkEventListener].
 */
@Keep
abstract class PushSdkEvent(val name: String) {

    open fun toBundle(): Bundle = Bundle().apply { putString("event", name) }

    override fun toString(): String = "$name ${toBundle()}"
}

@Keep
fun interface PushSdkEventListener {
    fun onPushSdkEvent(event: PushSdkEvent)
}

/**
 * A push the SDK received and will show. [contentType] is "text" or "video"; [format] how it is shown.
 */
@Keep
class EventPushDelivered(
    private val contentType: String,
    private val format: String,
    private val push: ParsedPush,
) : PushSdkEvent("push_delivered") {
    override fun toBundle(): Bundle = super.toBundle().apply {
        putString("content_type", contentType)
        putString("format", format)
        putString("inform_id", push.informId)
        putString("title", push.title)
    }
}

/**
 * The user opened a push.
 */
@Keep
class EventPushTap(
    private val contentType: String,
    private val push: ParsedPush,
) : PushSdkEvent("push_tap") {
    override fun toBundle(): Bundle = super.toBundle().apply {
        putString("content_type", contentType)
        putString("inform_id", push.informId)
        putString("title", push.title)
    }
}

/**
 * The user dismissed a push.
 */
@Keep
class EventPushSwipe(private val contentType: String) : PushSdkEvent("push_swipe") {
    override fun toBundle(): Bundle = super.toBundle().apply { putString("content_type", contentType) }
}

/**
 * The user started the video of a push.
 */
@Keep
class EventPushPlayTap : PushSdkEvent("push_play_tap")
