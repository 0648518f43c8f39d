/*
 * Adds a bearer Authorization header to each Apollo request when the auth service returns a
 * non-empty access token and the request has no header with that exact name yet, then passes the
 * rebuilt request down the chain.
 */
package network.interceptors

import auth.AuthService
import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.http.HttpHeader
import com.apollographql.apollo3.interceptor.ApolloInterceptor
import com.apollographql.apollo3.interceptor.ApolloInterceptorChain
import kotlinx.coroutines.flow.Flow

internal class AuthHeaderInterceptor(
    private val authService: AuthService
) : ApolloInterceptor {

    override fun <D : Operation.Data> intercept(
        request: ApolloRequest<D>,
        chain: ApolloInterceptorChain
    ): Flow<ApolloResponse<D>> {
        val headers = request.httpHeaders.orEmpty().toMutableList()
        // The name check is exact and case-sensitive, so a header named "authorization" in lower
        // case does not count as set.
        val isAuthHeaderSet = headers.map { it.name }.contains(
            "Authorization"
        )
        // The token is read on every request, so a new token applies to the next call.
        val accessToken = authService.accessToken()
        if (accessToken.isNullOrEmpty().not() && isAuthHeaderSet.not()) {
            val authValue = String.format("Bearer %s", accessToken)
            headers.add(
                HttpHeader("Authorization", authValue)
            )
        }
        // The request is rebuilt even when nothing was added; it then carries a copy of its
        // original headers.
        return chain.proceed(request.newBuilder().httpHeaders(headers).build())
    }

    private companion object
}
