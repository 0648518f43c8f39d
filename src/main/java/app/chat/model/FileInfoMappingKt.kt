package app.chat.model

import app.chat.Attachment

/**
 * The download link becomes the file URL and originalFilename the file name; size passes through.
 */
internal fun FileInfoDto.toFileInfo() = Attachment(
    fileUrl = downloadLink,
    fileName = originalFilename,
    fileSize = size
)
