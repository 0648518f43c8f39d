/*
 * Wraps a possibly null FeedStateResolver into a new FeedStateResolver.Instance on every
 * invocation.
 */
package app.reflection

internal class InstanceSupplier(
    private val f: FeedStateResolver<Any, Any, Any>?
) : () -> FeedStateResolver.Instance<Any, Any, Any> {

    override operator fun invoke(): FeedStateResolver.Instance<Any, Any, Any> {
        return FeedStateResolver.Instance(f)
    }

}
