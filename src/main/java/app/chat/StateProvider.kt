/*
 * Returns the owner's current state at each call, not a snapshot.
 */
package app.chat

class StateProvider(private val owner: SupportConfig) : Function0<Any?> {
    override fun invoke(): Any? {
        return owner.state
    }
}
