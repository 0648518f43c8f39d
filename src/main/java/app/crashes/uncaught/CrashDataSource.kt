/*
 * Contract for crash capture: configuration, installing and restoring the handler, and session
 * updates.
 */
package app.crashes.uncaught

import crash.config.CrashConfiguration
import session2.SessionEntity

internal interface CrashDataSource {

    fun applyConfig(config: CrashConfiguration)

    fun restoreHandler()

    fun installHandler()

    suspend fun onSessionUpdate(session: SessionEntity?)
}
