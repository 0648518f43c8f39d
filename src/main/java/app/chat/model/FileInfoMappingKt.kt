package app.chat.model

import app.chat.Attachment

/**
 * Renames originalFilename to filename; link and size pass through unchanged.
 */
internal fun FileInfoDto.toFileInfo() = Attachment(
    downloadLink = downloadLink,
    filename = originalFilename,
    size = size
)
