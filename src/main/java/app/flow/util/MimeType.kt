/*
 * Maps a URL's file extension to a MIME type, or null.
 */
package app.flow.util

import android.webkit.MimeTypeMap

val String.mimeTypeFromUrl: String?
	get() = MimeTypeMap.getSingleton()
		.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(this))
