package ru.telvolin.profile.utils

import android.graphics.Bitmap
import java.security.MessageDigest

/**
 * Image formats that the avatar cache stores.
 */
internal enum class MimeType(val compressFormat: Bitmap.CompressFormat) {
    JPEG(Bitmap.CompressFormat.JPEG),
    PNG(Bitmap.CompressFormat.PNG),
    WEBP(Bitmap.CompressFormat.WEBP)
}

/** The cache file name of a picture url: its SHA-1 in hex. */
internal fun String.toCacheFileName(): String =
    MessageDigest.getInstance("SHA-1").digest(toByteArray()).joinToString("") { "%02x".format(it) }

/** Whether this looks like an Android package name ("ru.example.app"). */
internal fun String.isValidPackageName(): Boolean =
    matches(Regex("[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)+"))
