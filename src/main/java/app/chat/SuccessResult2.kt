package app.chat

internal data class SuccessResult2(
    val data: Any,
) : OptionalResult() {
    /**
     * value and data always refer to the same object.
     */
    override val value = data

    override fun toString(): String = "Success(data=$data)"
}
