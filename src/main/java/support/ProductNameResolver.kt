/*
 * Maps a product id to a display string.
 */
package support

interface ProductNameResolver {

    fun resolve(productId: String): String
}
