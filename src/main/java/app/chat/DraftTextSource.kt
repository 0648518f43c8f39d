/*
 * Reads the chat draft on the IO dispatcher through a ChatRepositoryImpl and returns an empty
 * string when the block yields null.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DraftTextSource(@JvmField val draftRepository: ChatStateMarker) {

    suspend fun execute(params: Any?): Any? = throw NullPointerException()

    suspend fun getDraft(): String {
        val repository = draftRepository as ChatRepositoryImpl
        return withContext(Dispatchers.IO, TimelineMarker3(repository, null))
            ?: ""
    }
}
