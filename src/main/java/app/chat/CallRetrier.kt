/*
 * Executes an OkHttp call up to maxRetries times and returns the first successful response,
 * waiting longer after each failed attempt.
 */
package app.chat

import okhttp3.Call
import okhttp3.Response
import java.io.IOException
import kotlinx.coroutines.delay

abstract class CallRetrier {
    companion object {
        suspend fun executeWithRetry(
            request: Call,
            maxRetries: Int,
            initialDelay: Long,
            maxDelay: Long
        ): Response {
            var currentDelay: Long = initialDelay
            var currentRetry: Int = 0
            var lastException: IOException? = null

            while (currentRetry < maxRetries) {
                try {
                    // A Call can execute only once, so every attempt runs a fresh clone of it.
                    val clonedCall: Call = request.clone()
                    val response: Response = clonedCall.execute()
                    if (response.isSuccessful) {
                        return response
                    }
                    // A non-successful response is closed before the next attempt so that its
                    // resources are released.
                    response.close()
                } catch (e: IOException) {
                    lastException = e
                }

                currentRetry++
                if (currentRetry < maxRetries) {
                    delay(currentDelay)
                    // The delay doubles up to the cap. For example, initialDelay 500 and maxDelay
                    // 3000 give waits of 500, 1000, 2000 and 3000.
                    currentDelay = (currentDelay * 2).coerceAtMost(maxDelay)
                }
            }

            // Throws the most recent IOException that was caught. If every attempt returned a
            // non-successful code, or maxRetries is zero or less, it throws a generic IOException
            // instead.
            throw lastException ?: IOException("Failed to execute request after $maxRetries attempts")
        }
    }
}
