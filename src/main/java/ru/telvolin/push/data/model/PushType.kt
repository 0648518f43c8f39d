/*
 * Models push kinds as a serializable sealed hierarchy, where every variant carries a UriType and
 * Video and Payment add their own payload.
 */
package ru.telvolin.push.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
sealed class PushType {
    abstract val uriType: UriType

    @Serializable
    @Keep
    data class Unc(override var uriType: UriType) : PushType()

    @Serializable
    @Keep
    data class Simple(override var uriType: UriType) : PushType()

    @Serializable
    @Keep
    data class Video(override var uriType: UriType, val videoUri: String) : PushType()

    @Serializable
    @Keep
    data class Payment(override var uriType: UriType.DeepLink, val amount: Float) : PushType()
}
