/*
 * Successful OptionalResult whose getValue returns the stored data, printed as Success(data=...).
 */
package app.chat

data class SuccessResult2<out T>(
    val data: T,
) : OptionalResult<T>() {
    override fun getValue(): T = data

    override fun toString(): String = "Success(data=$data)"
}
