/*
 * Hands out lazyDependency30's value from the view model on each call.
 */
package app.chat

class LazyViewModelGetter(
    private val viewModel: LazyDependencies,
) : () -> UnreadCountApi {
    override operator fun invoke(): UnreadCountApi = viewModel.lazyDependency30.value
}
