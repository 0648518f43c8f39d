/*
 * Returns a FileLink for the params' productId, or null when it is absent.
 */
package app.chat

class FileLinkProvider(private val params: ChatParams) : Function0<FileLink?> {
  override fun invoke(): FileLink? {
    val productId = params.productId
    return if (productId != null) FileLink(productId) else null
  }
}
