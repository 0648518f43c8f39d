package app.chat

class RemoteFetchSuspend(private val source: ChatRemoteDataSource) {

    suspend fun fetch(): Any? {
        // Returns whatever the network source provides, unchanged, including null.
        return source.networkSource.provide()
    }
}
