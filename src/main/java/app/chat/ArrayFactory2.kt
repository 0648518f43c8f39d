/*
 * Builds an Array<Any?> of the given size and fills each slot with init(index).
 */
package app.chat

object ArrayFactory2 : (Int, (Int) -> Any?) -> Array<Any?> {
    override fun invoke(size: Int, init: (Int) -> Any?): Array<Any?> {
        return Array(size, init)
    }
}
