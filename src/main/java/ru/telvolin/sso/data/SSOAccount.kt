/*
 * Wraps a JWT string and reads its payload claims on demand. The payload is parsed once, on first
 * access, and each property then reads one claim through getJsonString. Missing claims fall back
 * to null, to "mobile" for type or to 0 for iat, but msisdn throws instead. The is*Type checks
 * compare the type claim case-insensitively with the companion constants. Because decoded is
 * declared in the body, data-class equality and hashing depend only on token.
 */
package ru.telvolin.sso.data

import org.json.JSONObject
import ru.telvolin.sso.utils.JwtUtils.getJsonString
import ru.telvolin.sso.utils.JwtUtils

data class SSOAccount(
    internal val token: String,
) {
    /**
     * When parsing yields null, every claim below takes its fallback, and msisdn and isCISType
     * throw.
     */
    private val decoded: JSONObject? by lazy {
        JwtUtils.parseJwtPayload(token)
    }

    internal val type: String get() =
        decoded?.getJsonString("type") ?: MOBILE_TYPE

    /**
     * The claim is read as a string and converted with toLongOrNull, so a non-numeric value such
     * as "abc" also gives 0.
     */
    val iat: Long get() =
        decoded?.getJsonString("iat")?.toLongOrNull() ?: 0L

    internal val isCISType: Boolean get() {
        // Throws if the subject cannot be read. containsMatchIn accepts a match anywhere, e.g.
        // "375291234567" and "+375291234567" both hit the 375\d{9} pattern.
        val numberWithoutTags = msisdn
        return CIS_NUMBERS_REGEX.any { it.containsMatchIn(numberWithoutTags) }
    }

    internal val isEmailType: Boolean get() =
        type.equals(EMAIL_TYPE, ignoreCase = true)

    internal val isFixedType: Boolean get() =
        type.equals(FIXED_TYPE, ignoreCase = true)

    internal val isLbsvType: Boolean get() =
        type.equals(LBSV_TYPE, ignoreCase = true)

    internal val isMgtsType: Boolean get() =
        type.equals(MGTS_TYPE, ignoreCase = true)

    internal val isMrmskType: Boolean get() =
        type.equals(MRMSK_TYPE, ignoreCase = true)

    internal val isVirtualType: Boolean get() =
        type.equals(VIRTUAL_TYPE, ignoreCase = true)

    /**
     * The subject claim; when it or the whole payload is absent, error() throws
     * IllegalStateException.
     */
    val msisdn: String get() =
        decoded?.getJsonString("sub")
            ?: error("failed to get msisdn for $token")

    internal val realm: String? get() =
        decoded?.getJsonString("realm")

    val name: String? get() =
        decoded?.getJsonString("profile:description")?.trim()

    val avatarUrl: String? get() =
        decoded?.getJsonString("profile:picture")

    val guid: String? get() =
        decoded?.getJsonString("globallyUniqueIdentifier")

    val operator: String? get() =
        decoded?.getJsonString("profile:mnp:operator")

    /**
     * The name is trimmed first, so " IdentityToken " counts as valid while "identitytoken" does
     * not.
     */
    fun isValid(): Boolean =
        decoded?.getJsonString("tokenName")?.trim() == VALID_TOKEN_NAME

    internal companion object {

        const val MOBILE_TYPE = "mobile"
        const val CIS_TYPE = "cis"
        const val IOT_TYPE = "iot"
        const val EMAIL_TYPE = "email"
        const val FIXED_TYPE = "fix"
        const val MRMSK_TYPE = "mrmsk"
        const val MGTS_TYPE = "mgts"
        const val LBSV_TYPE = "lbsv"
        const val VIRTUAL_TYPE = "virtual"

        private const val VALID_TOKEN_NAME = "IdentityToken"

        private val CIS_NUMBERS_REGEX = listOf(
            Regex("994\\d{9}"),     // AZ
            Regex("374\\d{8}"),     // AM
            Regex("375\\d{9}"),     // BY
            Regex("995\\d{9}"),     // GE
            Regex("996\\d{9}"),     // KG
            Regex("992\\d{9}"),     // TJ
            Regex("380\\d{9}"),     // UA
            Regex("998\\d{9}"),     // UZ
            Regex("373\\d{8}"),     // MD
            Regex("993\\d{8}"),     // TM
        )
    }
}
