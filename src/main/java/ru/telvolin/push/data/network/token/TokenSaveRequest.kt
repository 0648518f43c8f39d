/*
 * Builds the body for the token save call from a TokensBundle and also holds a table of
 * status-code messages. fromBundle picks the bundle's token for the given platform and pairs it
 * with the bundle's idToken, or yields null when no usable pair exists.
 */
package ru.telvolin.push.data.network.token

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.telvolin.push.data.model.Platform
import ru.telvolin.push.data.model.PlatformToken
import ru.telvolin.push.data.model.TokensBundle

@Keep
class TokenSaveRequest(
    @Expose @SerializedName("tokens")
    val tokens: Array<PlatformToken>,
    @Expose @SerializedName("idToken")
    val idToken: String,
    @Expose @SerializedName("app")
    val app: String = ""
) {
    companion object {
        const val UNKNOWN_ERROR = "Unknown error occurred"
        const val UNKNOWN_REPORT = "No report"
        /**
         * Maps HTTP status codes of the save call to readable text, for example 403 maps to
         * "Invalid idToken".
         */
        private val errors = mapOf(
            200 to "Success",
            400 to "Incorrect request body",
            403 to "Invalid idToken",
            500 to "Internal server error"
        )

        fun getErrors(): Map<Int, String> {
            return errors
        }

        /**
         * This is another name for getErrors and returns the same map.
         */
        fun errorMessages(): Map<Int, String> = getErrors()

        /**
         * This is another name for fromBundle, so both give the same result for the same input.
         */
        fun create(bundle: TokensBundle, platform: Platform): TokenSaveRequest? = fromBundle(bundle, platform)

        fun fromBundle(bundle: TokensBundle, platform: Platform): TokenSaveRequest? {
            val idToken = bundle.idToken
            val token = when (platform) {
                Platform.FCM -> bundle.fcmToken
                Platform.MPS -> bundle.mpsToken
                // HSM has no token field in the bundle, so this branch always makes fromBundle
                // return null.
                Platform.HSM -> null
            }
            // The request is dropped when the token is missing, the idToken is missing, or the
            // idToken has expired, so a stale idToken is never sent.
            if (token == null || idToken == null || idToken.isExpired) {
                return null

            }
            // The array always holds one entry, whose platform string is the enum constant's name,
            // for example Platform.MPS gives "MPS".
            return TokenSaveRequest(
                tokens = arrayOf(
                    PlatformToken(value = token.data, platform = platform.name)
                ),
                idToken = idToken.data,
                app = bundle.clientAppName
            )
        }
    }
}
