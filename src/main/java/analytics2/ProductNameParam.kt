/*
 * Reports productName, passing the given name through unchanged.
 */
package analytics2

class ProductNameParam(productName: String): BaseParam("productName", productName)
