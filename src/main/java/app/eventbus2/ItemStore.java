package app.eventbus2;

import app.callback.BroadcastEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface ItemStore {
    /**
     * Java form of a Kotlin suspend function: the continuation receives the result.
     */
    Object saveItem(@NotNull String userId, @NotNull BroadcastEvent item, @NotNull Continuation<? super Unit> continuation);

    @NotNull
    Flow<BroadcastEvent> observeItems(@NotNull String userId);

    /** The items saved under the given id, read as results (results.ResultStore). */
    @NotNull
    default Flow<BroadcastEvent> results(@NotNull String id) {
        return observeItems(id);
    }

    /** The same results under the name the More tab's module reads them by. */
    @NotNull
    default Flow<BroadcastEvent> observe(@NotNull String id) {
        return observeItems(id);
    }
}
