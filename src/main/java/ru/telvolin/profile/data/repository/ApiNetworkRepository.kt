/*
 * Fetches the cashback balance in one guarded call. Connectivity is checked first, then a request
 * is built for the cashback path under ApiConfig.apiBaseUrl and run on the holder's HTTP client.
 * The body is parsed with Gson into a CacheStorage-free result, so nothing is kept between calls.
 */
package ru.telvolin.profile.data.repository

import com.google.gson.Gson
import ru.telvolin.profile.core.http.exception.ConnectionException
import ru.telvolin.profile.core.http.request.RequestBuilder
import ru.telvolin.profile.core.net.NetworkChecker
import ru.telvolin.profile.data.ApiConfig
import ru.telvolin.profile.data.api.model.cashback.CashbackResponse
import ru.telvolin.profile.data.api.AccountApiHolder

/**
 * The user's cashback balance from the account API.
 */
internal class ApiNetworkRepository(
    private val api: AccountApiHolder,
    private val networkChecker: NetworkChecker
) {
    /** Fails with ConnectionException offline; an empty answer gives null. */
    fun getCashback(): Result<CashbackResponse?> {
        // Checking first avoids a request that would only fail, and gives callers a
        // ConnectionException they can tell apart from other errors.
        if (!networkChecker.isConnected()) {
            return Result.failure(ConnectionException())
        }
        // Any exception from building, executing or parsing becomes a failed Result instead of
        // escaping.
        return runCatching {
            val body = api.httpClient.execute(RequestBuilder(ApiConfig.apiBaseUrl + "/amserver/rest/cashback").build()).body
            if (body.isEmpty()) null else Gson().fromJson(body, CashbackResponse::class.java)
        }
    }
}
