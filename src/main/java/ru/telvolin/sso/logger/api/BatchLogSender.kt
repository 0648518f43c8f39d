/*
 * Sends a batch of log messages as one JSON POST and treats any response code other than 200 or
 * 201 as a failure. Failures are reported to the ServiceLocator logger and then rethrown, so the
 * caller decides what happens to the batch.
 */
package ru.telvolin.sso.logger.api

import com.google.gson.Gson

import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.data.HttpException
import ru.telvolin.sso.logger.LogMessage
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import ru.telvolin.sso.network.http.HttpExecutor
import ru.telvolin.sso.network.http.HttpRequest
import ru.telvolin.sso.utils.MiscUtils

internal class BatchLogSender(
    private val httpClient: HttpExecutor
) : LogSender {

    override fun send(items: ArrayList<LogMessage>) {

        // An empty list sends nothing and returns normally.
        if (items.isNotEmpty()) {
            // Only the last item's clientId goes into the headers, so every item in the batch is
            // sent under that one id.
            val clientId = items.last().clientId
            val body = Gson().toJson(items)

            val url =  "https://log-collector.example/batch"

            // With Map plus, the right side wins on a key collision, so a Content-Type from
            // buildHeaders would replace the JSON one.
            val headers = mapOf("Content-Type" to "application/json") + MiscUtils.buildHeaders(clientId)

            val request = HttpRequest(
                method = "POST",
                url = url,
                headers = headers,
                body = body
            )

            try {

                val response = httpClient.execute(request)

                // Other 2xx codes such as 204 also count as failures here; the exception carries
                // the code, message, body, url and headers.
                if (response.responseCode !in successCodes) {
                    throw HttpException(
                        "Bad response code (${response.responseCode}, ${response.responseMessage})\r\n\r\n${response.body}",
                        url,
                        response.headers.toString()
                    )
                }

            } catch (e: Exception) {
                ServiceLocator.logger?.log(SSOLog.Error("Error on send log", SSOLogCategory.SYSTEM, e))
                throw e
            }
        }
    }

    companion object {
        val successCodes = listOf(201, 200)
    }
}
