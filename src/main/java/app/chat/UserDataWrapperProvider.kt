/*
 * Reads userDataWrapper.value from LazyDependencies on each call instead of holding the wrapper
 * itself.
 */
package app.chat

internal class UserDataWrapperProvider(
    private val lazyDependencies: LazyDependencies
) : () -> UserDataWrapper {

    override fun invoke() = lazyDependencies.userDataWrapper.value
}
