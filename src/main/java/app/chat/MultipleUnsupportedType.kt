/*
 * Data class holding a list of file names, compared by content.
 */
package app.chat

data class MultipleUnsupportedType(val fileNames: List<String>) : BaseDiEntity()
