/*
 * Function object that returns the fragment's bindingHolder value each time it is called.
 */
package app.chat

internal class LazyRepositoryProvider(private val fragment: WebFragment) : () -> FaqViewModelFactory {
    override fun invoke(): FaqViewModelFactory = fragment.bindingHolder.value
}
