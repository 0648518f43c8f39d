/*
 * Extension functions on a dot-separated token string decode its second segment as URL-safe Base64
 * JSON and read single claims from it. Each accessor calls decodePayload again, so the payload is
 * parsed once per call. Malformed tokens give null, or false for the Boolean checks.
 */
package app.auth3

import java.time.Instant
import java.util.Base64
import org.json.JSONObject

// ─── Token payload helpers ────────────────────────────────────────────────────
fun String.decodePayload(): JSONObject? {
    val parts = split('.')
    // A string with no dot, such as "abc", splits into one part and yields null.
    if (parts.size < 2) return null
    return runCatching {
        // Uses the URL-safe Base64 alphabet; any decoding or JSON parsing failure yields null.
        JSONObject(String(Base64.getUrlDecoder().decode(parts[1]), Charsets.UTF_8))
    }.getOrNull()
}

fun String.getIdToken(): String? = decodePayload()?.optString("id_token")?.takeIf { it.isNotEmpty() }

fun String.getAccessToken(): String? = decodePayload()?.optString("access_token")?.takeIf { it.isNotEmpty() }

/**
 * Prefixes "7", so msisdn "9001234567" becomes "79001234567".
 */
fun String.getPhoneNumber(): String? =
    decodePayload()?.optString("msisdn")?.takeIf { it.isNotEmpty() }?.let { "7$it" }

fun String.getCustomerProfileId(): String? =
    decodePayload()?.optString("customer_profile_id")?.takeIf { it.isNotEmpty() }

fun String.getExpiresAt(): Instant? {
    // A missing exp reads as 0 through optLong's default and is turned into null below.
    val exp = decodePayload()?.optLong("exp", 0L) ?: return null
    return if (exp > 0L) Instant.ofEpochSecond(exp) else null
}

fun String.getCustomerId(): String? =
    decodePayload()?.let { payload ->
        if (payload.isNull("customer_id")) null
        else runCatching { payload.getString("customer_id") }.getOrNull()
    }

/**
 * A missing customer_role counts as "guest", which gives false.
 */
fun String.hasCustomerRole(): Boolean =
    decodePayload()?.let { payload ->
        val role = runCatching { payload.getString("customer_role") }.getOrDefault("guest")
        role != "guest"
    } ?: false

fun String.isPremium(): Boolean =
    decodePayload()?.let { payload ->
        runCatching { payload.getBoolean("premium") }.getOrDefault(false)
    } ?: false

/**
 * Null only when decoding fails; otherwise it reports whether the key exists, whatever its value.
 */
fun String.hasClientRole(): Boolean? =
    decodePayload()?.has("client_role")
