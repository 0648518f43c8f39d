/*
 * Returns the array element at the number's Int index, so 2.7 reads index 2.
 */
package app.chat

class ArrayElementSelector(
    private val values: Array<Any?>
) :
    (Number) -> Any? {
    override fun invoke(p1: Number): Any? {
        return values[p1.toInt()]
    }
}
