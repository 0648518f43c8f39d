/*
 * Waits until the given retry deadline, then sets the error state to RunningState.
 */
package app.emitter

import android.util.Log
import app.coroutine2.delayWithInterval
import app.logging2.Logger

internal suspend fun EmitterEventControllerImpl.retryErrorTimeoutJob(
    retryTimeout: Long,
) {
    Log.d(TAG, "Emitter check: Retry start: error")
    // The delay is only logged. Integer division drops the remainder, so 2500 ms left logs as 2
    // seconds.
    val delay = retryTimeout - timeSource.now()
    Logger.debug(TAG, "Retry timeout delay: error:${delay / 1000} seconds started")

    delayWithInterval(retryTimeout, 1000L)

    Logger.debug(TAG, "Retry timeout finished: error")

    updateErrorState(EmitterState.RunningState)
}
