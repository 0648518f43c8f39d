/*
 * Reports productId; unlike ProductNameParam, it is open to subclassing.
 */
package analytics2

open class ProductIdParam(productId: String): BaseParam("productId", productId)
