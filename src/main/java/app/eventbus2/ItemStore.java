package app.eventbus2;

import O9.g_2;

import app.callback.BroadcastEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface ItemStore {
    /**
     * Java form of a Kotlin suspend function: the continuation receives the result.
     */
    Object saveItem(@NotNull String userId, @NotNull BroadcastEvent item, @NotNull Continuation<? super Unit> continuation);

    @NotNull
    g_2<BroadcastEvent> observeItems(@NotNull String userId);
}
