package testing

import java.util.Base64

/**
 * An app JWT (unsigned) with [claims] (a JSON object) and an expiry [expiresIn] seconds on, as the
 * identity API issues it: the GraphQL client sends no request without an unexpired one.
 */
fun jwt(claims: String, expiresIn: Long = 3600): String {
    val exp = "\"exp\":${System.currentTimeMillis() / 1000 + expiresIn}"
    val open = claims.trim().removeSuffix("}").trimEnd()
    val body = if (open.endsWith("{")) "$open$exp}" else "$open,$exp}"
    return "e30." + Base64.getUrlEncoder().encodeToString(body.toByteArray()) + ".sig"
}

/** The guest JWT that a skipped sign-in leaves. */
fun guestJwt(): String = jwt("""{"sub":"guest-1","customer_role":"guest"}""")
