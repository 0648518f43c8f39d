package app.chat

import java.io.File
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

/**
 * Класс для создания тела запроса из файла для отправки на сервер
 *
 * @param mediaType строка, которая описывает тип передаваемого файла (png, jpg и т.д.)
 * @param file - файл, который подлежит загрузке
 */
internal class FileRequestBody(
    private val mediaType: String,
    private val file: File
) : RequestBody() {
    override fun contentType(): MediaType? {
        // Returns null for a string that is not a valid media type.
        return mediaType.toMediaTypeOrNull()
    }

    override fun contentLength(): Long = file.length()

    /**
     * Streams the file in chunks of up to 32 KiB and flushes after each one, so the file is not
     * buffered whole.
     */
    override fun writeTo(sink: BufferedSink) {
        val bufferSize = 32 * 1024L

        file.source().use { source ->
            while (source.read(sink.buffer, bufferSize) != -1L) {
                sink.flush()
            }
        }
    }
}
