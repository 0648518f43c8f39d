/*
 * Writes the FileInfo's name into a new file and leaves an existing file untouched.
 */
package app.chat

import java.io.File
import app.model3.FileInfo

class FileWriteAction(
    private val file: File,
    private val contentProvider: FileInfo,
) : Function0<Unit> {
    override fun invoke() {
        if (file.createNewFile()) {
            file.writeText(contentProvider.getName())
        }
    }
}
