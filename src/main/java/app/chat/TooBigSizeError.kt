/*
 * Holds a uri and a file name, with value equality on both fields.
 */
package app.chat

class TooBigSizeError(
    val uri: String,
    val fileName: String
) : BaseDiEntity() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TooBigSizeError) {
            return false
        }
        if (uri != other.uri) {
            return false
        }
        if (fileName != other.fileName) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Mixes both fields that equals compares. For example, a uri hash of 5 and a fileName hash
        // of 2 give 2 + 5 * 31 = 157.
        return fileName.hashCode() + uri.hashCode() * 31
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("TooBigSize(uri=")
        // The uri passes through ContentUri.format before printing, while fileName is appended
        // unchanged.
        sb.append(ContentUri.format(uri))
        sb.append(", fileName=")
        sb.append(fileName)
        sb.append(')')
        return sb.toString()
    }
}
