/*
 * Runs the source's network provider when invoked, ignoring the scope, and returns what provide
 * yields.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

class RemoteFetchSuspend(private val source: ChatRemoteDataSource, continuation: Any?) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return source.networkSource.provide()
    }
}
