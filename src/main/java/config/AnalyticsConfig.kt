package config

import app.emitter3.FlushTimeout
import app.logging2.Level
import app.logging2.LogWriter
import session.SessionConfiguration

/**
 * The analytics SDK's settings: where and under which flow id events are sent, when they are
 * sent, how long sessions last, crash reporting and logging. flowId must not be empty.
 */
data class AnalyticsConfig(
    val flowId: String,
    val url: String = "https://metrics.example/metric/message/protobuf/mobile/v1",
    val idleTimeout: FlushTimeout = FlushTimeout.HIGH,
    val sendRetryTimeout: Long = 30,
    val eventStorageLimit: Int = 6000,
    val sessionTimeout: Int = SessionConfiguration.DEFAULT_ACTIVE_TIMEOUT,
    val backgroundTimeout: Int = SessionConfiguration.DEFAULT_BACKGROUND_TIMEOUT,
    val crashReportingEnabled: Boolean = true,
    val logLevel: Level = Level.Error,
    val loggerDelegate: LogWriter? = null,
)
