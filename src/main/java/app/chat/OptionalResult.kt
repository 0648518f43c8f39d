package app.chat

/**
 * Outcome of a chat call: [SuccessResult2] with the value, or [ErrorResult] with the exception.
 */
sealed class OptionalResult<out T> {
    abstract fun getValue(): T?

    /**
     * Returns the exception only for an ErrorResult; every other subclass yields null.
     */
    fun getResult(): ChatException2? = (this as? ErrorResult)?.exception
}
