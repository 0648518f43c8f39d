/*
 * Carries one push message as an immutable serializable record; titleOpen, textOpen, imageUri and
 * videoUri default to null, so decoded input may omit them.
 */
package ru.telvolin.push.data.domain

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PushInfo(
    val id: Int,
    val msisdn: String,
    val informId: String,
    val url: String,
    val title: String,
    val text: String,
    val titleOpen: String? = null,
    val textOpen: String? = null,
    val imageUri: String? = null,
    val videoUri: String? = null
) {
    companion object {
        const val PUSH_INFO_KEY = "push_info"
    }

}
