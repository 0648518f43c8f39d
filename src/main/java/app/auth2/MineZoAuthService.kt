/*
 * Provides the app's authentication service. It makes HTTP calls to endpoints supplied by the
 * config store to issue, refresh, fetch a guest token and revoke tokens. It also keeps a stored
 * token, a session UUID and a skipped-auth flag in SharedPreferences. Each network method turns
 * OkHttp's callback-based enqueue into a suspend call and reads the "token" field of the JSON
 * reply through parseToken. fetchUrlContent and refreshJwt throw on failure, while loadGuestJwt
 * and revokeJwt return failures inside a Result. buildAuthorizedUrl needs saveToken to have stored
 * a non-null token first.
 */
package app.auth2

import auth.AuthService
import auth.AuthUtils
import auth.LocalConfigStore
import Rf.ResponseCodeException
import android.content.SharedPreferences
import androidx.core.content.edit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject
import ru.telvolin.sso.account.IdentityTokenRepository

class MineZoAuthService(
    private val prefs: SharedPreferences,
    private val authConfig: LocalConfigStore,
    private val okHttpClient: OkHttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val identityTokenRepo: () -> IdentityTokenRepository,
) : AuthService() {

    /**
     * Resumes with the token parsed from the issue endpoint's reply, not with the raw body text.
     */
    override suspend fun fetchUrlContent(url: String): String =
        suspendCancellableCoroutine { cont ->
            val request = Request.Builder().url(authConfig.issueUrl(url)).build()
            val call = okHttpClient.newCall(request)
            // Cancelling the coroutine cancels the OkHttp call, so the request stops once the
            // caller is gone.
            cont.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = cont.resumeWithException(e)
                override fun onResponse(call: Call, response: Response) {
                    val body = response.body
                    // body.string() reads the body and closes it, so the early return needs no
                    // close. A 2xx reply without a non-blank "token" falls through and fails with
                    // that code, for example "Auth error response with code: 200".
                    if (body != null && response.isSuccessful) parseToken(body.string())?.let { cont.resume(it); return }
                    response.close()
                    cont.resumeWithException(Throwable("Auth error response with code: ${response.code}"))
                }
            })
        }

    /**
     * The switch to ioDispatcher only affects where the request is built and enqueued. The
     * callbacks still run on OkHttp's threads.
     */
    override suspend fun refreshJwt(currentJwt: String): String = withContext(ioDispatcher) {
        suspendCancellableCoroutine { cont ->
            val bearer = String.format("Bearer %s", currentJwt)
            val request = Request.Builder()
                .url(authConfig.refreshUrl())
                .header("Authorization", bearer)
                .get()
                .build()
            val call = okHttpClient.newCall(request)
            cont.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = cont.resumeWithException(e)
                override fun onResponse(call: Call, response: Response) {
                    val body = response.body
                    if (body != null && response.isSuccessful) parseToken(body.string())?.let { cont.resume(it); return }
                    response.close()
                    cont.resumeWithException(Throwable("Auth error response with code: ${response.code}"))
                }
            })
        }
    }

    /**
     * Returns null for malformed JSON, for a missing key (optString yields "") and for a blank
     * value. For example, {"token":"  "} gives null, so every caller treats all three cases as a
     * failure.
     */
    private fun parseToken(body: String): String? {
        return try {
            JSONObject(body).optString("token").takeUnless { it.isBlank() }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Read from prefs on every access, so a value written by saveToken shows up immediately.
     */
    override val token: String? get() = prefs.getString(KEY_TOKEN, null)
    override fun saveToken(token: String?) = prefs.edit { putString(KEY_TOKEN, token) }
    override fun markAuthenticationSkipped() = prefs.edit { putBoolean(KEY_SKIPPED, true) }
    override fun clearAuthenticationSkipped() = prefs.edit { remove(KEY_SKIPPED) }
    override fun isAuthenticationSkipped(): Boolean = prefs.contains(KEY_SKIPPED)
    override fun hasAccounts(): Boolean = identityTokenRepo().getAccounts().isNotEmpty()

    /**
     * requireNotNull throws IllegalArgumentException when no token has been saved.
     */
    override fun buildAuthorizedUrl(url: String): String =
        authConfig.ssoUrl(requireNotNull(token?.let { AuthUtils.formatToken(it) }), url)

    override fun getOrCreateSessionToken(): String {
        // Created on the first call and stored, so later calls return the same UUID until
        // clearSessionToken removes it.
        var current = prefs.getString(KEY_SESSION_TOKEN, null)
        if (current == null) {
            current = UUID.randomUUID().toString()
            prefs.edit { putString(KEY_SESSION_TOKEN, current) }
        }
        return current
    }

    override fun clearSessionToken() = prefs.edit { remove(KEY_SESSION_TOKEN) }

    /**
     * Network and HTTP errors are returned as Result.failure and never thrown.
     */
    override suspend fun loadGuestJwt(): Result<String> = suspendCancellableCoroutine { continuation ->
        val request = Request.Builder()
            .url(authConfig.guestJwtUrl())
            .get()
            .build()

        val call = okHttpClient.newCall(request)
        continuation.invokeOnCancellation { call.cancel() }

        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                continuation.resume(Result.failure(e))
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val body: ResponseBody? = response.body
                    // A missing body becomes "", which parseToken turns into null and so into a
                    // failure.
                    val responseString = body?.string() ?: ""

                    val jwt = parseToken(responseString)

                    // parseToken never returns a blank string, so this branch only sees null and
                    // its message reads "Invalid guest token: null".
                    if (jwt.isNullOrBlank()) {
                        continuation.resume(Result.failure(IllegalStateException("Invalid guest token: $jwt")))
                    } else {
                        continuation.resume(Result.success(jwt))
                    }
                } else {
                    response.close()
                    // A non-2xx status is reported as ResponseCodeException, which carries the
                    // HTTP code.
                    continuation.resume(Result.failure(ResponseCodeException(response.code)))
                }
            }
        })
    }

    override suspend fun revokeJwt(): Result<String> = suspendCancellableCoroutine { continuation ->
        val bearer = String.format("Bearer %s", token)

        val request = Request.Builder()
            .url(authConfig.revokeUrl())
            .header("Authorization", bearer)
            .get()
            .build()

        val call = okHttpClient.newCall(request) // Передаем уже готовый request

        continuation.invokeOnCancellation { call.cancel() }

        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                continuation.resume(Result.failure(e))
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body
                if (body != null && response.isSuccessful) {
                    parseToken(body.string())?.let {
                        continuation.resume(Result.success(it))
                        return
                    }
                }
                response.close()
                // A 2xx reply without a usable "token" also ends here, carrying its 2xx code.
                continuation.resume(Result.failure(Throwable("Auth error response with code: ${response.code}")))
            }
        })
    }

    companion object {
        private const val KEY_TOKEN = "pref_key:token"
        private const val KEY_SESSION_TOKEN = "pref_key:session_token"
        /**
         * Only the key's presence matters, because isAuthenticationSkipped checks contains and
         * never reads the value.
         */
        private const val KEY_SKIPPED = "pref_key:skipped_authentication"
    }
}
