/*
 * Typed wrapper around a product id string; two ids are equal when their strings are.
 */
package app.chat

internal data class ProductId(val value: String)
