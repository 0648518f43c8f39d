/*
 * Validates the file behind a URI string. A valid file is processed as a content URI, and format
 * or size failures are reported to metrics. The result is emitted for every outcome, including the
 * cases the when ignores.
 */
package app.chat

suspend fun ChatFragmentViewModel.processInputResult(code: String) {
    val result = validateDocumentUseCase.checkChatFile(UriValue(code))
    when (result) {
        is ValidResult -> processFiles(listOf(ContentUri(code)))
        is UnsupportedFileType2 -> supportAppMetrica(SupportScreen.SendFromFilesFailure(getFileName(code), "Wrong format"))
        is TooBigSizeError -> supportAppMetrica(SupportScreen.SendFromFilesFailure(getFileName(code), "Wrong size"))
        else -> {}
    }
    deliveredRequests.emit(result)
}
