/*
 * Function object that reads the owner's value afresh on each call.
 */
package app.chat

private class ValueGetter(private val owner: SupportConfig) : () -> Any? {
    override fun invoke(): Any? = owner.value
}
