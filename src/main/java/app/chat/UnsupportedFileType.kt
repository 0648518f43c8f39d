package app.chat

/**
 * A file of an unsupported type
 */
data class UnsupportedFileType(val uri: String, val fileName: String) :
    BaseDao() {
    /**
     * The uri goes through logFormatSecure; fileName is printed unchanged.
     */
    override fun toString(): String = "UnsupportedType(uri=${uri.logFormatSecure()}, fileName=$fileName)"
}
