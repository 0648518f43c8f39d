package app.emitter

import app.coroutine2.delayWithInterval
import app.logging2.Logger

internal suspend fun EmitterEventControllerImpl.idleTimeoutJob() {
    // enabledFlow stays false for the whole idle wait and is set back to true only after the
    // deadline.
    enabledFlow.value = false
    // idle timeout is configured in seconds, the time source works in milliseconds
    val time = timeSource.now() + config.idleTimeout.sec * 1000

    Logger.debug(TAG, "Idle timeout delay:${config.idleTimeout.sec} seconds started")

    delayWithInterval(time, 1000L)

    Logger.debug(TAG, "Idle finished")

    enabledFlow.value = true
}
