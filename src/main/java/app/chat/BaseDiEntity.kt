package app.chat

/**
 * What checking a document to attach gives: valid ([ValidResult]), of a type the chat doesn't
 * take ([UnsupportedFileType2]), too big ([TooBigSizeError]), or failed ([FileCheckFailed]).
 */
abstract class BaseDiEntity() {
    constructor(marker: Int) : this()

    /** The results under the names of the document check ([FileUploadProcessor]). */
    companion object {
        val ErrorCancelUpload: BaseDiEntity get() = FileCheckFailed

        fun UnsupportedFileType2(uri: String, fileName: String) = app.chat.UnsupportedFileType2(uri, fileName)

        fun TooBigSizeError(uri: String, fileName: String) = app.chat.TooBigSizeError(uri, fileName)

        internal fun ValidResult(uri: String, fileName: String): BaseDiEntity = app.chat.ValidResult(uri, fileName)
    }
}

typealias AttachValidationResultUseCaseImpl = BaseDiEntity

typealias FileCheckResult = BaseDiEntity

/** The check of the document failed. */
val FileCheckFailed: BaseDiEntity get() = UnitFunction.INSTANCE

typealias UriString = String

/** What checking an image to attach gives ([EmptyChatState] when it failed). */
typealias ChatBusinessLogic = BaseDao

typealias PickedFile = ImageUri

/** An image the client may send as it is. */
data class ValidAttachment(val uri: String, val fileName: String) : BaseDao()

/** An image too big to send. */
data class IncompressibleFile(val fileName: String) : BaseDao()

/** Images of types the chat doesn't take. */
data class MultipleUnsupportedTypeError(val fileNames: List<String>) : BaseDao()

/** The image check's results under the name that [IncompressibleMultipleImages] extends. */
typealias ImageValidationError = BaseDao

/** Whether the image [uri] is small enough to send. */
suspend fun AttachmentSizeCheck(uri: String, chatFileUtils: FileStore): Boolean = FileSizeCheck(uri, chatFileUtils)()

/** Whether the image [uri] is small enough to send, as a block to run. */
class AttachmentSizeCheck(private val uri: String, unused: Nothing?, private val chatFileUtils: FileStore) : suspend (kotlinx.coroutines.CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Boolean = FileSizeCheck(uri, chatFileUtils)()
}
