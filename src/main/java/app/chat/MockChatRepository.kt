/*
 * Serves appeals from a mock topics source for debugging: lookup by two keys always fails, lookup
 * by id maps that id's topics, and the full list follows the debug settings.
 */
package app.chat

import app.chat.debug.ChatDebugSettings

/** Debug repository backed by a mock data source */
internal class MockChatRepository(
    private val mockDataSource: SupportTopicsSource,
    private val mapper: AppealMapper2,
    private val session: ChatDebugSettings?
) : DataSource {
    override fun getItemByKeys(key1: String, key2: String) = ErrorResult(ChatException())
    override fun getRecords(): OptionalResult<List<Appeal>> {
        @Suppress("IF_TO_WHEN_REFACTOR")
        return when (val s = session) {
            // Without debug settings the list is empty, not an error.
            !is ChatDebugSettings -> SuccessResult2(emptyList())
            else -> when {
                // The error switch is checked first, so it wins when both switches are on.
                s.getAppealsLoadingError() -> ErrorResult(ChatException())
                s.getAppealsEmpty() -> SuccessResult2(emptyList())
                else -> SuccessResult2(mapper.mapAppeals(mockDataSource.getTopics(null)))
            }
        }
    }
    override fun getItem(id: Int) = SuccessResult2(mapper.mapAppeals(mockDataSource.getTopics(id)))
}
