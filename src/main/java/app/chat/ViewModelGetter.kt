/*
 * Supplies a ChatRemoteDataSource on each call by casting the result of the fragment's
 * getLazyDependency2.
 */
package app.chat

class ViewModelGetter(private val fragment: LazyDependencies) : () -> ChatRemoteDataSource {
    override fun invoke() : ChatRemoteDataSource {
        return fragment.getLazyDependency2() as ChatRemoteDataSource
    }
}
