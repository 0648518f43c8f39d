package app.auth2

import android.net.Uri
import auth.LocalConfigStore
import config.AppEnvSource
import config.Environment2
import androidx.core.net.toUri

class AuthEndpoints(
    private val env: AppEnvSource,
) : LocalConfigStore {

    /**
     * The identity API's base URL when the system property stubs.identity.url sets one (the sign-in
     * stand-in on this machine); else each endpoint's host follows the environment.
     */
    private val identityApi: String? get() = System.getProperty("stubs.identity.url")

    override val scopes = listOf(
        "sso",
        "ssom",
        "phone",
        "email",
        "profile",
        "sub",
        "account",
        "openid",
    )

    /**
     * Only Production gets the production client id; every other env, including non-Environment2
     * sources, gets the other.
     */
    override val clientId: String
        get() = if (env == Environment2.Production) "YOUR_PRODUCTION_CLIENT_ID" else "YOUR_CLIENT_ID"

    /**
     * The safe cast yields null for any env that is not an Environment, and null uses the staging
     * host. The other endpoints below follow the same mapping.
     */
    override fun guestJwtUrl(): String = identityApi?.let { "$it/jwt/issue-guest" } ?: when (env as? Environment2) {
        Environment2.Production -> {
            "https://app.tvservice.example/api/b2c-mobile-api-identity/jwt/issue-guest"
        }

        Environment2.Development -> {
            "https://dev.app.tvservice.example/api/b2c-mobile-api-identity/jwt/issue-guest"
        }

        Environment2.Staging, null -> {
            "https://stg.app.tvservice.example/api/b2c-mobile-api-identity/jwt/issue-guest"
        }
    }

    override fun refreshUrl(): String = identityApi?.let { "$it/jwt/refresh" } ?: when (env as? Environment2) {
        Environment2.Production -> {
            "https://app.tvservice.example/api/b2c-mobile-api-identity/jwt/refresh"
        }

        Environment2.Development -> {
            "https://dev.app.tvservice.example/api/b2c-mobile-api-identity/jwt/refresh"
        }

        Environment2.Staging, null -> {
            "https://stg.app.tvservice.example/api/b2c-mobile-api-identity/jwt/refresh"
        }
    }

    /**
     * Login pages sit on the bare host, without the app. prefix the API calls use.
     */
    override fun loginUrl(): String = when (env as? Environment2) {
        Environment2.Production -> {
            "https://tvservice.example/login"
        }

        Environment2.Development -> {
            "https://dev.tvservice.example/login"
        }

        Environment2.Staging, null -> {
            "https://stg.tvservice.example/login"
        }
    }

    /**
     * appendQueryParameter encodes the code, so "a b" is sent as auth_code=a%20b.
     */
    override fun issueUrl(code: String): String {
        return (identityApi?.let { "$it/jwt/issue" } ?: when (env as? Environment2) {
            Environment2.Production -> {
                "https://app.tvservice.example/api/b2c-mobile-api-identity/jwt/issue"
            }

            Environment2.Development -> {
                "https://dev.app.tvservice.example/api/b2c-mobile-api-identity/jwt/issue"
            }

            Environment2.Staging, null -> {
                "https://stg.app.tvservice.example/api/b2c-mobile-api-identity/jwt/issue"
            }
        }).toUri()
            .buildUpon()
            .appendQueryParameter("auth_code", code)
            .build()
            .toString()
    }

    override fun revokeUrl(): String = identityApi?.let { "$it/jwt/revoke" } ?: when (env as? Environment2) {
        Environment2.Production -> "https://app.tvservice.example/api/b2c-mobile-api-identity/jwt/revoke"
        Environment2.Development -> "https://dev.app.tvservice.example/api/b2c-mobile-api-identity/jwt/revoke"
        Environment2.Staging, null -> "https://stg.app.tvservice.example/api/b2c-mobile-api-identity/jwt/revoke"
    }

    /**
     * Only Staging adds the stg. prefix, so Development and null share the production host here,
     * unlike the other endpoints. Token and redirectUri are encoded as query values; ':' and '/'
     * of redirectUri stay as they are.
     */
    override fun ssoUrl(token: String, redirectUri: String): String =
        "https://${if (env == Environment2.Staging) "stg." else ""}" +
            "tvservice.example/api/identity/sso" +
            "?idToken=${Uri.encode(token)}" +
            "&returnUri=${Uri.encode(redirectUri, ":/")}"
}
