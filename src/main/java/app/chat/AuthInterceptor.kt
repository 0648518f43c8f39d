/*
 * Adds a bearer token to every outgoing request, plus the slave id when one is set; without a
 * cached token the request passes through untouched.
 */
package app.chat

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(
    val tokenProvider: IdTokenCache,
    val slaveId: String?
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // forceRefresh = false asks the cache for its current token, and a null result skips both
        // headers, including x-slaveId.
        val idToken = tokenProvider.getIdToken(forceRefresh = false)

        val newRequest = if (idToken != null) {
            val builder = originalRequest.newBuilder()
                .addHeader("Authorization", "Bearer $idToken")
            if (slaveId != null) {
                builder.addHeader("x-slaveId", slaveId)
            }
            builder.build()
        } else {
            originalRequest
        }

        return chain.proceed(newRequest)
    }

}
