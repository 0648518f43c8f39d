package app.chat

import android.net.Uri
import config.parseMediaUrl

internal class MediaUrlLookup(
    private val message: SupportConfig
) : () -> Uri? {

    override fun invoke(): Uri? {
        val mediaUrl = message.mediaUrl
        return mediaUrl?.let { parseMediaUrl(it) }
    }
}
