/*
 * Creates the SQLite event store that buffers log events, opened with the app context and a
 * maxSize of 1000.
 */
package ru.telvolin.profile

import ru.telvolin.profile.core.logger.data.EventDbHelper
import ru.telvolin.profile.core.logger.data.SqliteEventStore

internal object LogBufferFactory : () -> SqliteEventStore {
    override fun invoke(): SqliteEventStore {
        // getContext() throws IllegalArgumentException if init() has not run.
        return SqliteEventStore(
            helper = EventDbHelper(ProfileSdk.getContext()),
            maxSize = 1000
        )
    }
}
