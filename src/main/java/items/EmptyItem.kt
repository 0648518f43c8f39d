/*
 * Singleton Item with no data, so every reference is the same instance.
 */
package items

object EmptyItem : Item
