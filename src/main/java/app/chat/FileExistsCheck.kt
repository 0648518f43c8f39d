/*
 * Reports whether the wrapped file currently exists on disk, as a suspend call.
 */
package app.chat

import java.io.File

class FileExistsCheck(private val file: File) {
    
    public suspend operator fun invoke(): Boolean {
        return file.exists()
    }
}
