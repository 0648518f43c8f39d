package app.chat

import android.graphics.Bitmap
import android.net.Uri
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream

/**
 * Prepares an image for sending. Small images that pass the file check are copied as they are.
 * Other images are re-encoded as JPEG, trying each compression step until one fits its size limit.
 */
internal class ChatImageSender(
    private val uri: String,
    private val fileName: String,
    private val chatFileUtils: FileStore
) {

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun prepare(): CacheUri? {
        // Not an image
        if (!chatFileUtils.isImage(uri)) {
            return null
        }

        val uriInstance = Uri.parse(uri)
        val stream: InputStream? = with(uriInstance) {
            val targetSize: Long = with(chatFileUtils.context) {
                contentResolver.fileSize(uriInstance)
            }
            // A size of zero or below gives no stream, so prepare returns null and nothing is
            // written.
            if (targetSize <= 0L) {
                null
            } else if (targetSize <= MAX_IMAGE_SIZE_BYTES && chatFileUtils.hasMultipleEntries(uriInstance)) {
                // Small images that pass the check are sent without compression
                chatFileUtils.context.contentResolver.openInputStream(uriInstance)
            } else {
                // If the image can't be re-encoded, it is sent as it is unless it is too large
                compressedBytes(uriInstance)?.let(::ByteArrayInputStream)
                    ?: if (targetSize > MAX_IMAGE_SIZE_BYTES) {
                        // Re-encoding failed and the original is over the limit, so the image is
                        // dropped.
                        null
                    } else {
                        chatFileUtils.context.contentResolver.openInputStream(uriInstance)
                    }
            }
        }

        if (stream == null) {
            return null
        }

        // use closes the stream once writeStream returns or throws.
        val fileUri = stream.use {
            chatFileUtils.writeStream(fileName, it)
        }
        chatFileUtils.queryByName(uri)
        return CacheUri(fileUri)
    }

    private fun compressedBytes(
        uri: Uri
    ): ByteArray? {
        val bitmap = chatFileUtils.context.contentResolver
            .openFileDescriptor(uri, "r")
            ?.use { it.fileDescriptor.decodeOrientedBitmap() }
            ?: return null
        val candidates = MAX_IMAGE_SIZE.steps
        // Throws IllegalArgumentException when MAX_IMAGE_SIZE has no steps, since the loop would
        // otherwise return an empty array.
        require(candidates.isNotEmpty())
        val buffer = ByteArrayOutputStream()

        for (step in candidates) {
            // Clears the previous attempt so each step's size is measured on its own.
            buffer.reset()
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                step.quality,
                buffer
            )
            // The first step that fits wins; if none fits, the last step's bytes are returned even
            // though they exceed its limit.
            if (buffer.size() <= step.maxBytes) {
                break
            }
        }
        return buffer.toByteArray()
    }

    /**
     * 26_214_400 is 25 × 1024 × 1024 bytes; images at or below it may go uncompressed.
     */
    private companion object {
        /** 25 MB. */
        const val MAX_IMAGE_SIZE_BYTES = 26_214_400L
    }
}
