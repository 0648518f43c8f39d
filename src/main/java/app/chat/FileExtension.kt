/*
 * Value wrapper for a file extension string, compared by its content.
 */
package app.chat

data class FileExtension(val ext: String) {

}
