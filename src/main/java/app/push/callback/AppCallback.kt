/*
 * Holds a push status report as a Gson model, with each field written under the JSON key named in
 * its annotation.
 */
package app.push.callback

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import push.test.nowIsoTimestamp
import ru.telvolin.push.data.domain.PushStatus
import java.io.Serializable

/**
 * Only status can be read from Kotlin, and the other fields are private and exist for the JSON
 * form. statusTimestamp is set by nowIsoTimestamp() when the object is built, unless the caller
 * passes a value.
 */
data class AppCallback(
    @Expose @SerializedName("informId") private val informId: String,
    @Expose @SerializedName("status") val status: PushStatus,
    @Expose @SerializedName("app") private val app: String,
    @Expose @SerializedName("appVersion") private val appVersion: String,
    @Expose @SerializedName("appUID") private val appUID: String,
    @Expose @SerializedName("sdkVersion") private val sdkVersion: String,
    @Expose @SerializedName("osVersion") private val osVersion: String,
    @Expose @SerializedName("statusTimestamp") private val statusTimestamp: String = nowIsoTimestamp()
): Serializable
