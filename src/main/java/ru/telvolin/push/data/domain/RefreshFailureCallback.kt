/*
 * Failure callback for a token refresh: it logs the command and error message (a null message
 * prints as "null") and resumes with false, so no upload happens.
 */
package ru.telvolin.push.data.domain

import ru.telvolin.push.data.model.Command
import ru.telvolin.push.utils.Logging
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class RefreshFailureCallback(
    private val token: Command.RefreshToken,
    private val continuation: Continuation<Boolean>,
) : (String?) -> Unit {

    override fun invoke(errorMessage: String?) {
        Logging.e("Command $token failed with '$errorMessage'")
        continuation.resume(false)
    }
}
