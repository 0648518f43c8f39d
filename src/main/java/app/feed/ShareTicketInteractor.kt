/*
 * Resolves a ticket URL through the image source unless its extension maps to
 * AttachmentType.Other, then clears images for the resulting URL.
 */
package app.feed

import android.webkit.MimeTypeMap
import app.data.api.ImageSource
import app.domain.event.AttachmentType

class ShareTicketInteractor(
    private val documentsRepo: ImageSource
) {
    /**
     * Null when the URL has no extension with a known MIME type.
     */
    private fun mimeTypeOf(url: String?): String? = MimeTypeMap.getSingleton()
        .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url))

    suspend fun shareTicket(ticketUrl: String) {
        val finalUrl = if (
            AttachmentType.fromMimeType(
                mimeType = mimeTypeOf(ticketUrl)
            ) == AttachmentType.Other
        ) {
            ticketUrl
        } else {
            documentsRepo.getImageUrl(ticketUrl)
        }

        documentsRepo.clearImages(finalUrl)
    }
}
