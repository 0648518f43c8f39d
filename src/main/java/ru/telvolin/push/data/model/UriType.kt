/*
 * Models link kinds as a closed, serializable set of cases, each holding a uri plus the target
 * details that case needs.
 */
package ru.telvolin.push.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
sealed class UriType {

    /**
     * Declared val here but overridden as var in every case, so uri can be reassigned only through
     * a concrete type.
     */
    abstract val uri: String

    @Keep
    @Serializable
    data class UncLink(
        override var uri: String,
        val activityClassName: String? = null
    ) : UriType()

    @Keep
    @Serializable
    data class DeepLink(
        override var uri: String,
        val packageName: String,
        val activityClassName: String
    ) : UriType()

    @Serializable
    @Keep
    data class WebLink(
        override var uri: String,
        val urlSso: String
    ) : UriType()

    @Serializable
    @Keep
    data class RawLink(
        override var uri: String,
        var launcherActivityClassName: String? = null
    ) : UriType()
}
