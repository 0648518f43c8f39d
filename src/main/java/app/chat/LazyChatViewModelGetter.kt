/*
 * Hands out the SupportViewModelFactory held in the fragment's lazyItems.
 */
package app.chat

internal class LazyChatViewModelGetter(private val fragment: SupportFragment) :
    Function0<SupportViewModelFactory> {
    override fun invoke(): SupportViewModelFactory =
        fragment.lazyItems.value
}
