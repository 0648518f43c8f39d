package app.session.util

import app.meta.Event
import app.meta.InternalMetaSession
import session.Session

fun Event.publishSession(session: Session) {
    getMetaStore().add(session.toRecord())
}

/**
 * Copies id, event index, activation count and session count, in constructor order.
 */
fun Session.toRecord() : InternalMetaSession {
    return InternalMetaSession(getSessionId(),
        getEventIndexInSession(),
        getSessionActivationsCount(),
        getSessionCount().toInt())
}
