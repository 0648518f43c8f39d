package feedsearch2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Маппинг из FeedSearchRenderer.State.Content в Boolean: true - если есть карточки и длина запроса не меньше 2 символов, иначе false
 */
internal class EventsButtonEnabledFlow(val source: Flow<FeedSearchRenderer.State.Content>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect {
            // Emits on every Content, even if unchanged. With cards present, query "a" gives false
            // and "ab" gives true.
            collector.emit(it.announcementCards.isNotEmpty() && it.query.length >= 2)
        }
    }
}
