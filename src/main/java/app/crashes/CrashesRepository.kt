/*
 * Contract for configuring crash capture, starting and stopping it, and reading cached crash
 * reports.
 */
package app.crashes

import app.cache.CachedCrash
import crash.config.CrashConfiguration

internal interface CrashesRepository {
    fun configure(config: CrashConfiguration)
    fun stopCollect()
    fun startCollect()
    suspend fun getCachedCrashes(): List<CachedCrash>?
}
