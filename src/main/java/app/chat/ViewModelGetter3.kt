/*
 * Hands out the ChatDatabaseDelegate held in the module's lazyDependency2 each time it is invoked.
 */
package app.chat

private class ViewModelGetter3(private val module: DatabaseModule) : Function0<ChatDatabaseDelegate> {
    override fun invoke(): ChatDatabaseDelegate {
        val delegate = module.lazyDependency2.value
        return delegate
    }
}
