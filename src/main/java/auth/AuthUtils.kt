package auth

import app.auth3.decodePayload
import app.auth3.getAccessToken
import app.auth3.getCustomerId
import app.auth3.getExpiresAt
import app.auth3.getIdToken
import app.auth3.isPremium
import java.time.Instant
import org.json.JSONObject

/** JWT helpers under the names that the app calls; the claims are read by app.auth3. */
object AuthUtils {
    fun decodeToken(jwt: String): JSONObject? = jwt.decodePayload()
    fun parseToken(jwt: String): JSONObject? = jwt.decodePayload()
    /** The payload of a JWT that has not expired yet, else null. */
    fun validate(jwt: String): JSONObject? =
        jwt.decodePayload()?.takeIf { jwt.getExpiresAt()?.isAfter(Instant.now()) == true }
    fun isTokenValid(jwt: String): Boolean = validate(jwt) != null
    fun formatToken(jwt: String): String? = jwt.getIdToken()
    fun extractToken(jwt: String): String? = jwt.getAccessToken()
    fun isPremium(jwt: String): Boolean = jwt.isPremium()
    fun toClientId(jwt: String): String? = jwt.getCustomerId()
}

/** The SSO access token that a JWT carries. */
fun String.normalize(): String? = getAccessToken()
