/*
 * Returns the value of the owner's helperLazy as the DetailViewModelFactory each time it is
 * called.
 */
package app.chat

internal class LazyViewModelGetter2(
    private val owner: ChatInviteFragment
) : () -> DetailViewModelFactory {
    override fun invoke(): DetailViewModelFactory {
        val delegate = owner.helperLazy
        return delegate.value
    }
}
