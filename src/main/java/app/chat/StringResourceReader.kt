/*
 * Reads the saved draft under its draft key, defaulting to an empty string; the cast throws for
 * other sources.
 */
package app.chat

internal class StringResourceReader(
    private val holder: ChatRepositoryImpl,
) {
    suspend fun read(): String? {
        val dataSource =
            holder.chatLocalSource as DraftStorage
        return dataSource.preferences.getString(
            dataSource.draftKey.value,
            "",
        )
    }
}
