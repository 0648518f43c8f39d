/*
 * Returns the "temp" path under the lazily resolved chat directory; it does not create the
 * directory.
 */
package app.chat

import java.io.File

class TempDirProvider(
    private val holder: FileStore
) : () -> File {
    override fun invoke(): File =
        File(holder.chatDirLazy.value, "temp")
}
