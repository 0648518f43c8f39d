/*
 * A flow collector that, for each emitted FlowItem, launches a new coroutine in the held scope.
 * That coroutine hands the item to a fresh ActionDispatchContinuation built on sink.
 */
package app.chat;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class ScopedCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final ChatRepositoryImpl2 sink;

    public ScopedCollector(kotlinx.coroutines.CoroutineScope scopeRef, ChatRepositoryImpl2 chatRepositoryImpl2) {
        this.scope = scopeRef;
        this.sink = chatRepositoryImpl2;
    }

    @Override
    public final Object emit(Object value, Continuation cont) {
        // Throws ClassCastException for values that are not FlowItem. Returns Unit right after
        // handing the action to launch.
        FlowItem item = (FlowItem) value;
        // The coroutine starts with CoroutineStart.DEFAULT and adds nothing to the scope's
        // context. Each launch builds its own ActionDispatchContinuation.
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> new ActionDispatchContinuation(sink).dispatch(item, c));
        return Unit.INSTANCE;
    }
}
