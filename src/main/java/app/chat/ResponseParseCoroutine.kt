/*
 * Validates a picked content URI and acts on the outcome. A wrong format or an oversized file is
 * reported to analytics with the file name, a valid file goes to processFiles, and any other
 * result does nothing. Every result is then emitted to _deliveredRequests, failures included.
 */
package app.chat

import analytics5.SupportScreen

suspend fun ChatFragmentViewModel.parseResponse(stringUri: String) {
        val result = validateImageFileUseCase(ContentUri(stringUri))
        when (result) {
            is UnsupportedFileType -> {
                val name = getFileName(stringUri)
                supportAppMetrica.invoke(SupportScreen.SendFromFilesFailure(name, "Wrong format"))
            }
            is TooBigSizeError -> {
                val name = getFileName(stringUri)
                supportAppMetrica.invoke(SupportScreen.SendFromFilesFailure(name, "Wrong size"))
            }
            is ValidResult -> {
                processFiles(listOf(AttachmentFile(result.uri)))
            }
            else -> {
            }
        }
        _deliveredRequests.emit(result)
    }
