/*
 * Holds tracker settings, defaulting to error-level logging, no log writer and crash reporting
 * off.
 */
package tracker

import app.logging2.Level
import app.logging2.LogWriter

data class TrackerConfiguration(
  val logLevel: Level = Level.Error,
  private val loggerDelegate: LogWriter? = null,
  val crashReportingEnabled: Boolean = false
)
