package ru.telvolin.sso.network.http

import org.json.JSONObject

/** A JSON answer of the SSO API, or why there is none. */
sealed class ApiResult

class ApiSuccess(val json: JSONObject) : ApiResult()

class ApiError(val e: Exception) : ApiResult() {
    val message: String? get() = e.message
}
