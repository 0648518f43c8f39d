/*
 * Holds a uid string with its uidDate timestamp, serialized by Gson as "uid" and "uid_date".
 */
package ru.telvolin.push.mps.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MpsUid(
    @Expose
    @SerializedName("uid")
    val uid: String,
    @Expose
    @SerializedName("uid_date")
    val uidDate: Long
)
