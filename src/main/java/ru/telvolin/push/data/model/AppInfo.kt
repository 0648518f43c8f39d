/*
 * Holds the app identifier and app, SDK and OS version strings as a Gson model whose JSON keys
 * match the property names.
 */
package ru.telvolin.push.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to an empty string, so a no-argument instance is possible.
 */
@Keep
data class AppInfo(
    @Expose
    @SerializedName("appUID")
    val appUID: String = "",

    @Expose
    @SerializedName("appVersion")
    val appVersion: String = "",

    @Expose
    @SerializedName("sdkVersion")
    val sdkVersion: String = "",

    @Expose
    @SerializedName("osVersion")
    val osVersion: String = ""
)
