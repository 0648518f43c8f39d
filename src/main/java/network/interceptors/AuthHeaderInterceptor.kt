package network.interceptors

import D3.a_2
import D3.b_2
import auth.AuthService
import kotlinx.coroutines.flow.Flow
import w3.f_2
import w3.g_2
import w3.w_2
import x3.e_2

internal class AuthHeaderInterceptor(
    private val authService: AuthService
) : a_2 {

    override fun <D : w_2.a_2> a(
        request: f_2<D>,
        chain: b_2
    ): Flow<g_2<D>> {
        val headers = request.d().orEmpty().toMutableList()
        val isAuthHeaderSet = headers.map { it.a() }.contains(
            "Authorization"
        )
        val accessToken = authService.accessToken()
        // The header is added only when a non-empty token exists and no Authorization header is
        // present. An existing Authorization header is never replaced.
        if (accessToken.isNullOrEmpty().not() && isAuthHeaderSet.not()) {
            // For example, token abc123 gives "Bearer abc123".
            val authValue = String.format("Bearer %s", accessToken)
            headers.add(
                e_2("Authorization", authValue)
            )
        }
        return chain.a(request.j().n(headers).c())
    }

    private companion object
}
