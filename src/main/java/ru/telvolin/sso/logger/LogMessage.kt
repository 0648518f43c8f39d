package ru.telvolin.sso.logger

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import f7.c_2

/**
 * Serialized whole by toText. Defaulted fields still carry platform, sdk name and version, and the
 * timestamp is taken when the instance is built, not when it is sent.
 */
internal data class LogMessage(
    @c_2("user_id") // msisdn
    val userId: String? = null,

    @c_2("event") // event label
    val event: String,

    @c_2("type") // event action
    val type: String,

    @c_2("realm")
    val realm: String?,

    @c_2("client_id") // app package name
    val clientId: String,

    @c_2("details") // details event action
    val details: String? = null,

    @c_2("token_type") // account type
    val tokenType: String,

    @c_2("timestamp") // now time in millis
    val timestamp: Long = System.currentTimeMillis(),

    @c_2("device_id")
    val deviceId: String?,

    @c_2("platform") // "Android"
    val platform: String = "Android",

    @c_2("elapsed_time")
    val elapsedTime: Long? = null,

    @c_2("referer")
    val referer: String? = null,

    @c_2("headers")
    val headers: String? = null,

    @c_2("state")
    val state: String? = null,

    @c_2("sdk")
    val sdk: String = "sso",

    @c_2("sdk_version")
    val sdkVersion: String = "5.10.0",

    @c_2("vpn")
    val vpn: Boolean? = null,

    @c_2("network_type")
    val networkType: String? = null,

    @c_2("os")
    val os: String? = null,

    @c_2("model")
    val model: String? = null,

    @c_2("brand")
    val brand: String? = null,

    @c_2("category")
    val category: String? = null,

    @c_2("session_id")
    val sessionId: String? = null,

    @c_2("install_id")
    val installId: String? = null,
) {

    companion object {
        /**
         * One shared instance serves every message and is built on first use of the companion.
         */
        private val gson: Gson = GsonBuilder().c().create()
    }

    fun toText(): String {
        // Nullable fields holding null are passed to Gson as they stand.
        return gson.toJson(this)
    }
}
