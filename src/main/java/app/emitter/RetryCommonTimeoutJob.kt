/*
 * Waits until an absolute retry deadline, then sets the common state to RunningState.
 */
package app.emitter

import android.util.Log
import app.coroutine2.delayWithInterval
import app.logging2.Logger

internal suspend fun EmitterEventControllerImpl.retryCommonTimeoutJob(
    retryTimeout: Long,
) {
    Log.d(TAG, "Emitter check: Retry start: common")
    // retryTimeout is a timestamp, so a now of 10000 and a retryTimeout of 40000 log 30 seconds.
    val delay = retryTimeout - timeSource.now()
    Logger.debug(TAG, "Retry timeout delay: common:${delay / 1000} seconds started")

    delayWithInterval(retryTimeout, 1000L)

    Logger.debug(TAG, "Retry timeout finished: common")

    updateCommonState(EmitterState.RunningState)
}
