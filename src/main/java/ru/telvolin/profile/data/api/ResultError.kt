/*
 * Failure variant of Result carrying an error type and optional payload; toString joins both.
 */
package ru.telvolin.profile.data.api

import ru.telvolin.profile.core.http.error.ErrorType

class ResultError(val errorType: ErrorType, val payload: Any?) : Result<Nothing>() {
    override fun toString(): String {
        return "[Result.Error] (${listOf(errorType, payload).joinToString(", ")})"
    }
}
