/*
 * Wraps an Event with an id, an attempt counter and a sending flag, which default to zero and
 * false.
 */
package app.emitter3

import app.meta.Event

data class EmitterEvent(
    val event: Event,
    val eventId: Long = 0,
    val attemptNumber: Long = 0,
    val isSending: Boolean = false
)
