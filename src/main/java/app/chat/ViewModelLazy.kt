/*
 * Returns the holder's lazy factory cast to ChatViewModelFactory13; any other type throws.
 */
package app.chat

class
ViewModelLazy(val viewModelHolder:SessionHandle)
: () -> ChatViewModelFactory13
{
    override fun invoke(): ChatViewModelFactory13 =
        viewModelHolder.factoryLazy.value as ChatViewModelFactory13
}
