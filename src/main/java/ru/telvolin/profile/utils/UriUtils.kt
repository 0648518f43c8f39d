package ru.telvolin.profile.utils

import android.net.Uri

internal object UriUtils {
    /** Adds the page theme as the "theme" parameter; a null theme leaves the uri as it is. */
    fun withTheme(uri: Uri, theme: String?): Uri =
        if (theme == null) uri else uri.buildUpon().appendQueryParameter("theme", theme).build()
}
