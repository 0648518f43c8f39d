/*
 * Returns the config's payload, typed as Any, on each invocation.
 */
package app.chat

internal class OwnerValueGetter(private val _owner: SupportConfig) : Function0<Any> {
    override fun invoke(): Any = _owner.payload
}
