/*
 * Posts one log message as UTF-8 JSON to a fixed endpoint with a Basic Authorization header. It
 * throws on any response other than 200 or 201, so WriteLogTask can fall back to the database and
 * UploadLogsWorker can stop its batch. A private helper reads the response body for the error
 * text, and the connection is disconnected in finally whenever one was opened.
 */
package ru.telvolin.profile.core.logger.writer

import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import ru.telvolin.profile.core.logger.LogMessage
import ru.telvolin.profile.exceptions.ProfileException
import ru.telvolin.profile.utils.ProfileLogger

internal class RemoteLogWriter(
    private val secret: String,
    private val endpoint: String
) : LogWriter {

    private companion object {
        val SUCCESS_CODES = listOf(
            HttpURLConnection.HTTP_CREATED,
            HttpURLConnection.HTTP_OK
        )

        /**
         * Picks the error stream for codes 400 and above and the input stream otherwise; the !!
         * throws if that stream is null, and forEachLine joins the lines without separators.
         */
        fun readResponse(connection: HttpURLConnection) = (if (connection.responseCode >= 400) connection.errorStream else connection.inputStream)!!
            .reader()
            .use { stream ->
                val output = StringBuilder()
                stream.forEachLine(output::append)
                output.toString()
            }
    }

    override fun write(logMessage: LogMessage) {
        var connection: HttpURLConnection? = null
        try {
            val newConnection = URL(endpoint).openConnection() as HttpURLConnection
            connection = newConnection
            newConnection.connectTimeout = 5000
            newConnection.readTimeout = 5000
            newConnection.setRequestProperty("Authorization", "Basic $secret")
            newConnection.setRequestProperty("Content-Type", "application/json")
            newConnection.doOutput = true
            newConnection.requestMethod = "POST"
            // Opening the output stream already connects, so the later connect() call has no
            // further effect.
            OutputStreamWriter(newConnection.outputStream, Charsets.UTF_8).use { writer ->
                writer.write(LogMessage.toJson(logMessage))
                writer.flush()
            }
            connection.connect()
            if (connection.responseCode !in SUCCESS_CODES) {
                val error = readResponse(connection)
                throw ProfileException("Bad response code (${connection.responseCode}, ${connection.responseMessage})\r\n\r\n$error")
            }
        } catch (e: Exception) {
            ProfileLogger.e("RemoteLogWriter", "Error on send log", e)
            // Rethrows after logging, so callers still see the failure.
            throw e
        } finally {
            connection?.disconnect()
        }
    }
}
