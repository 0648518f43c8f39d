/*
 * Factory that returns a new EmptyPlaceholder on each call, typed as Any.
 */
package app.chat

object IdGeneratorProvider : () -> Any {
    override fun invoke(): Any = EmptyPlaceholder()
}
