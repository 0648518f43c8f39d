/*
 * Defines one remote log record as a data class whose properties Gson writes under the snake_case
 * keys given in SerializedName. Defaults fill timestamp, platform, sdk and sdk_version, while most
 * optional fields default to null. toText renders the record as a JSON string through one Gson
 * instance held in the companion object and shared by every record.
 */
package ru.telvolin.sso.logger

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

/**
 * timestamp takes the clock reading from when the instance is constructed, not from when toText
 * runs, and copy() keeps that value unless it is overridden.
 */
internal data class LogMessage(
    @SerializedName("user_id") // msisdn
    val userId: String? = null,

    @SerializedName("event") // event label
    val event: String,

    @SerializedName("type") // event action
    val type: String,

    @SerializedName("realm")
    val realm: String?,

    @SerializedName("client_id") // app package name
    val clientId: String,

    @SerializedName("details") // details event action
    val details: String? = null,

    @SerializedName("token_type") // account type
    val tokenType: String,

    @SerializedName("timestamp") // now time in millis
    val timestamp: Long = System.currentTimeMillis(),

    @SerializedName("device_id")
    val deviceId: String?,

    @SerializedName("platform") // "Android"
    val platform: String = "Android",

    @SerializedName("elapsed_time")
    val elapsedTime: Long? = null,

    @SerializedName("referer")
    val referer: String? = null,

    @SerializedName("headers")
    val headers: String? = null,

    @SerializedName("state")
    val state: String? = null,

    @SerializedName("sdk")
    val sdk: String = "sso",

    @SerializedName("sdk_version")
    val sdkVersion: String = "5.10.0",

    @SerializedName("vpn")
    val vpn: Boolean? = null,

    @SerializedName("network_type")
    val networkType: String? = null,

    @SerializedName("os")
    val os: String? = null,

    @SerializedName("model")
    val model: String? = null,

    @SerializedName("brand")
    val brand: String? = null,

    @SerializedName("category")
    val category: String? = null,

    @SerializedName("session_id")
    val sessionId: String? = null,

    @SerializedName("install_id")
    val installId: String? = null,
) {

    companion object {
        /**
         * serializeNulls writes every null property as an explicit JSON null instead of dropping
         * it, so the output always carries the same set of keys.
         */
        private val gson: Gson = GsonBuilder().serializeNulls().create()
    }

    fun toText(): String {
        return gson.toJson(this)
    }
}
