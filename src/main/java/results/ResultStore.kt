package results

import app.callback.BroadcastEvent
import app.eventbus2.ItemStore
import kotlinx.coroutines.flow.Flow

/** The store that screens save their results in and read them back from by key (bound as ItemStore). */
typealias ResultStore = ItemStore

/** The results saved in the store under the given key. */
fun resultsFor(store: ResultStore, key: String): Flow<BroadcastEvent> = store.results(key)
