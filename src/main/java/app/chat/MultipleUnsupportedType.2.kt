package app.chat

/**
 * Equality compares fileNames as a list, so order matters.
 */
data class MultipleUnsupportedType(val fileNames: List<String>) : BaseDiEntity()
