package ru.telvolin.profile.core.logger.data

/**
 * A row of the local log table.
 */
internal class EventRecord(val id: Long, val createdAt: Long, val isSent: Boolean, val json: String)
