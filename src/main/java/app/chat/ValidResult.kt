package app.chat

/**
 * Pairs a file URI with its file name; equality compares both fields.
 */
internal data class Valid(val uri: FileUri, val fileName: String): BaseDiEntity()
