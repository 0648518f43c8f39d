/*
 * Copies a session's id, event index, activation count and session count into an
 * InternalMetaSession and stores that record on an event's internal metadata.
 */
package app.session.util

import app.meta.Event
import app.meta.InternalMetaSession
import session3.Session2 as Session

fun Event.publishSession(session: Session) {
    // Replaces any session record already set on the event.
    internalMeta.session = session.toRecord()
}

fun Session.toRecord() : InternalMetaSession {
    return InternalMetaSession(sessionId,
        eventIndexInSession,
        sessionActivationsCount,
        sessionCount.toInt())
}
