/*
 * Typed flag that says whether the all-products style is enabled for appeals.
 */
package app.model3

@JvmInline
public value class AppealsStyleConfigProvider(val allProductsStyleEnable: Boolean)
