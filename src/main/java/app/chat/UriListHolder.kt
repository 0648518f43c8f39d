package app.chat

import android.net.Uri

/**
 * Keeps the given list reference as is, without making its own copy.
 */
class UriListHolder(val uris: List<Uri>)
