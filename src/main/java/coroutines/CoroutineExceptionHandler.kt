package coroutines

import kotlinx.coroutines.CoroutineExceptionHandler
import ru.telvolin.push.utils.Logging

/**
 * Logs what a push SDK coroutine throws instead of letting it crash the app.
 */
fun coroutineExceptionHandler(): CoroutineExceptionHandler = CoroutineExceptionHandler { _, error -> Logging.e(error) }
