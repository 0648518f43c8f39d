/*
 * Reads the current source state from the given support config on each call.
 */
package app.chat

class SourceStateProvider(private val owner: SupportConfig) : () -> Any? {override fun invoke() = owner.sourceState}
