package app.coroutine2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Ejecuta [action] cada [intervalMs] ms mientras el scope siga activo; con un intervalo <= 0 se ejecuta una sola vez. */
fun CoroutineScope.launchPeriodic(
    intervalMs: Long,
    start: CoroutineStart,
    action: suspend () -> Unit
): Job = launch(start = start) {
    // A non-positive interval runs the action once, so there is never a loop without a pause.
    if (intervalMs <= 0) action()
    else {
        while (isActive) {
            action()
            // The pause comes after the action, so the first run happens at start and runs never
            // overlap. Cancellation during the delay ends the loop.
            delay(intervalMs)
        }
    }
}
