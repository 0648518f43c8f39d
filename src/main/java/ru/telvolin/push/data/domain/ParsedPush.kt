/*
 * Turns an incoming push Bundle into a typed model. The companion's create reads the message type
 * and the parsed push type, then returns one of four data subclasses or the Invalid singleton.
 * Each field is read lazily from the bundle on first access, and absent string keys fall back to
 * empty strings. asPushInfo gathers these fields into a PushInfo, and Video adds its video URI to
 * it.
 */
package ru.telvolin.push.data.domain

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.annotation.Keep
import push.helpers.getMessageIdHash
import push.helpers.parsePushType
import kotlin.math.abs
import ru.telvolin.push.data.model.MessageType
import ru.telvolin.push.data.model.PushType
import ru.telvolin.push.data.model.UriType

@Keep
sealed class ParsedPush {
    /**
     * Lazily hashes the bundle through getMessageIdHash; only Video replaces this with a
     * normalized value, so other subclasses expose the hash as is.
     */
    open val id: Int by lazy { parseNotificationId(bundle) }
    val informId: String by lazy { parseInformId(bundle) }
    abstract val bundle: Bundle
    abstract val pushType: PushType
    abstract var bitmap: Bitmap?

    val clientAppName: String by lazy { parseClientAppName(bundle) }
    val msisdn: String by lazy { parseMsisdn(bundle) }

    /**
     * Taken from the push type's uriType rather than from a bundle key.
     */
    val url: String by lazy { pushType.uriType.uri }
    val title: String by lazy { parseMessageTitle(bundle) }
    val body: String by lazy { parseMessageBody(bundle) }
    val imageUrl: String by lazy { parseImageUrl(bundle) }

    /**
     * titleOpen and textOpen default to null rather than empty strings, so absent keys stay null
     * in the PushInfo.
     */
    open fun asPushInfo(): PushInfo =
        PushInfo(
            id,
            msisdn,
            informId,
            url,
            title,
            body,
            titleOpen = bundle.getString("title-open", null),
            textOpen = bundle.getString("text-open", null),
            imageUri = imageUrl
        )

    private fun parseClientAppName(bundle: Bundle): String = bundle.getString("KEY_CLIENT_APP", "")

    private fun parseInformId(bundle: Bundle): String = bundle.getString("inform-id", "")

    private fun parseMessageBody(bundle: Bundle): String = bundle.getString("text", "")

    private fun parseMessageTitle(bundle: Bundle): String = bundle.getString("title", "")

    private fun parseMsisdn(bundle: Bundle): String = bundle.getString("msisdn", "")

    private fun parseNotificationId(bundle: Bundle): Int = bundle.getMessageIdHash()

    private fun parseImageUrl(bundle: Bundle): String =
        bundle.getString("attachment-url", "")

    @Keep
    data class Video(
        override val bundle: Bundle,
        override val pushType: PushType.Video
    ) : ParsedPush() {
        override var bitmap: Bitmap? = null

        // Computed once at construction from the lazy base id, which can read the bundle because
        // constructor properties are assigned first; for example, a hash of -5 becomes 5 and 0
        // becomes 1001.
        override val id: Int = normalizeId(super.id)

        // Declared outside the constructor, so these mutable fields start null and are excluded
        // from the data class's equals, hashCode and copy.
        var thumbnail: Bitmap? = null
        var playerTarget: Uri? = null

        override fun asPushInfo(): PushInfo =
            super.asPushInfo().copy(videoUri = pushType.videoUri)
    }

    @Keep
    data class Unc(
        override val bundle: Bundle,
        override val pushType: PushType.Unc
    ) : ParsedPush() {
        override var bitmap: Bitmap? = null
    }

    @Keep
    data class Simple(
        override val bundle: Bundle,
        override val pushType: PushType.Simple
    ) : ParsedPush() {
        override var bitmap: Bitmap? = null
    }

    @Keep
    data class Payment(
        override val bundle: Bundle,
        override val pushType: PushType.Payment
    ) : ParsedPush() {
        override var bitmap: Bitmap? = null
    }

    @Keep
    object Invalid : ParsedPush() {
        /**
         * Returns a fresh empty Bundle on every access, so the lazy string fields resolve to empty
         * strings.
         */
        override val bundle: Bundle
            get() = Bundle()
        /**
         * Always reads null and discards any assigned value.
         */
        override var bitmap: Bitmap?
            get() = null
            set(value) {}
        override val pushType: PushType
            get() = PushType.Simple(UriType.RawLink(""))
    }

    companion object {
        /**
         * Parses push message payload from bundle specified.
         *
         * @param bundle push message bundle.
         *
         * @return [ParsedPush] object with parsed info.
         */
        fun create(bundle: Bundle): ParsedPush {
            // A missing or differently typed KEY_MESSAGE_TYPE entry yields Invalid instead of
            // throwing, as does a push type that cannot be parsed.
            val messageType =
                bundle["KEY_MESSAGE_TYPE"] as? MessageType ?: return Invalid
            val pushType: PushType = bundle.parsePushType() ?: return Invalid

            // Only MessageType.Push produces a concrete push. The inner when has no else branch,
            // so each PushType subtype must map to a class.
            return when (messageType) {
                MessageType.Push -> {
                    when (pushType) {
                        is PushType.Unc -> Unc(bundle, pushType)
                        is PushType.Simple -> Simple(bundle, pushType)
                        is PushType.Video -> Video(bundle, pushType)
                        is PushType.Payment -> Payment(bundle, pushType)
                    }
                }
                else -> Invalid
            }
        }

        /**
         * Normalizes push notification [id] value.
         */
        fun normalizeId(id: Int): Int {
            // Maps every Int to a positive value. abs(Int.MIN_VALUE) overflows back to MIN_VALUE,
            // so that case is pinned to MAX_VALUE, and zero becomes 1001; for example, -42 becomes
            // 42.
            return when (id) {
                Int.MIN_VALUE -> Int.MAX_VALUE
                Int.MAX_VALUE -> Int.MAX_VALUE
                0 -> 1001
                else -> abs(id)
            }
        }
    }
}
