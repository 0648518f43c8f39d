/*
 * Pairs a URI with a file name, and toString labels it UnsupportedType.
 */
package app.chat

data class UnsupportedFileType2(
    val uri: UriString,
    val fileName: String
) : BaseDiEntity() {

    override fun toString(): String = "UnsupportedType(uri=$uri, fileName=$fileName)"
}
