/*
 * Downloads a url to a file of the given name and returns that file.
 */
package app.data.api

import java.io.File

interface FileDownloader {
    suspend fun downloadFile(url: String, fileName: String): File
}
