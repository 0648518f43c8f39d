package app.mapping3

import session2.SessionEntity
import session3.Session2

/**
 * Converts [SessionEntity] to [Session2].
 *
 * Maps [SessionEntity.sessionCountActionForCurrentSession] to [Session2.sessionActivationsCount]
 * and [SessionEntity.sessionCountForDevice] to [Session2.sessionCount].
 */
fun SessionEntity.toConfigRecord(): Session2 = Session2(
    sessionId = this.sessionId,
    sessionIndex = this.sessionIndex,
    backgroundTimeStart = this.backgroundTimeStart,
    backgroundTimeout = this.backgroundTimeout,
    backgroundCount = this.backgroundCount,
    isForeground = this.isForeground,
    sessionActivationsCount = this.sessionCountActionForCurrentSession,
    sessionCount = this.sessionCountForDevice,
    eventIndexInSession = this.eventIndexInSession,
    isActive = this.isActive,
    sessionActiveTime = this.sessionActiveTime,
    sessionActiveTimeout = this.sessionActiveTimeout,
)

/**
 * Converts [Session2] to [SessionEntity].
 *
 * Maps [Session2.sessionActivationsCount] to [SessionEntity.sessionCountActionForCurrentSession]
 * and [Session2.sessionCount] to [SessionEntity.sessionCountForDevice].
 */
fun Session2.toConfigSnapshot(): SessionEntity = SessionEntity(
    sessionId = this.sessionId,
    sessionIndex = this.sessionIndex,
    backgroundTimeStart = this.backgroundTimeStart,
    backgroundTimeout = this.backgroundTimeout,
    backgroundCount = this.backgroundCount,
    isForeground = this.isForeground,
    sessionCountActionForCurrentSession = this.sessionActivationsCount,
    sessionCountForDevice = this.sessionCount,
    eventIndexInSession = this.eventIndexInSession,
    isActive = this.isActive,
    sessionActiveTime = this.sessionActiveTime,
    sessionActiveTimeout = this.sessionActiveTimeout,
)
