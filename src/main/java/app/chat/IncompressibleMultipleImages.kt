/*
 * An image validation error that carries a list of file names.
 */
package app.chat

data class IncompressibleMultipleImages(
    val fileNames: List<String>
) : ImageValidationError(0)
