/*
 * Maps common and error event entities to and from EmitterEvent, copying the same four fields each
 * way. Converting an entity to EmitterEvent and then back through the other function gives the
 * other entity kind with identical fields.
 */
package app.convert

import app.emitter2.CommonEventEntity
import app.emitter2.ErrorEventEntity
import app.emitter3.EmitterEvent

/**
 * Arguments are positional, so their order must match each constructor.
 */
internal fun CommonEventEntity.fromCommonEntity() =
    EmitterEvent(
        event,
        eventId,
        attemptNumber,
        isSending
    )

internal fun ErrorEventEntity.fromErrorEntity() =
    EmitterEvent(
        event,
        eventId,
        attemptNumber,
        isSending
    )

internal fun EmitterEvent.toCommonEntity() =
    CommonEventEntity(
        event,
        eventId,
        attemptNumber,
        isSending
    )

internal fun EmitterEvent.toErrorEntity() =
    ErrorEventEntity(
        event,
        eventId,
        attemptNumber,
        isSending
    )
