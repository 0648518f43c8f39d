package ru.telvolin.profile.core.file

import android.content.Context
import java.io.File

/**
 * A folder of the SDK's files in the app's cache directory.
 */
internal class ProfileFileDir(context: Context, name: String) {
    val dir: File = File(context.cacheDir, name)
}
