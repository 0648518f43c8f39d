/*
 * Wraps an upstream flow so that each collection wraps the downstream collector in a
 * MessageListCollector built with the filter. The upstream is then collected into that wrapper.
 */
package app.chat;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.Continuation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;

public final class FilteredFlow implements O9.g_2 {
    public final O9.g_2 upstream;
    public final PendingPayloadRepository filter;

    public FilteredFlow(O9.g_2 upstream, PendingPayloadRepository filter) {
        this.upstream = upstream;
        this.filter = filter;
    }

    @Nullable
    @Override
    public final Object b(@NonNull O9.h_2 downstream, @NonNull Continuation continuation) {
        // The downstream collector is only handed to the MessageListCollector, so values reach it
        // through that wrapper.
        Object result = this.upstream.b(new MessageListCollector(downstream, this.filter), continuation);
        // Only the COROUTINE_SUSPENDED value is returned as-is; any other result becomes Unit.INSTANCE.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
