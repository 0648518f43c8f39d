/*
 * Tells whether a saved file fits the size limit; a file that is not found fails.
 */
package app.chat

class FileSizeCheck(private val fileUrl:String,
   private val repository:FileStore) {


     suspend operator fun invoke():Boolean   {
        return (repository.findSavedFile(fileUrl)?.let {
            // 25 * 1024 * 1024 = 26,214,400, and a size exactly at the limit passes.
            it <= 25 * 1024 * 1024
        } ?: false)
    }
}
