/*
 * Holds a file's URI string and file name as a BaseDiEntity value.
 */
package app.chat

internal data class ValidResult(val uri: String, val fileName: String): BaseDiEntity()
