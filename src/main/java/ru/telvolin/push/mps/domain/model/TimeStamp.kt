/*
 * Wraps a Long that Gson serializes as "millis", plus a constant KEY string.
 */
package ru.telvolin.push.mps.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TimeStamp(
    @SerializedName(value = "millis")
    val millis: Long
) {
    companion object {
        const val KEY = "mps_time_stamp"
    }
}
