/*
 * Failure types, either without a cause or wrapping an optional Throwable.
 */
package wishlist

sealed class Failure : Throwable {
    object NoCause : Failure()
    class WrappedFailure(cause: Throwable?) : Failure(cause)

    constructor(cause: Throwable? = null) : super(cause)
}
