/*
 * Maps a MIME type string to an attachment kind, falling back to Other for null or unrecognized
 * values.
 */
package app.domain.event

enum class AttachmentType {
	PdfDocument, Image, Other;

	companion object {
		fun fromMimeType(mimeType: String?): AttachmentType {
			if (mimeType != null) {
				// "type/subtype", e.g. "image/png" or "application/pdf"
				val list = mimeType.split('/')
				val type = list[0]
				val subtype = list.getOrNull(1)

				val result = if (type == "image") {
					Image
				} else if (subtype == "pdf") {
					PdfDocument
				} else {
					null
				}

				if (result != null) {
					return result
				}
			}

			return Other
		}
	}
}
