package app.chat;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class ScopedCollector implements O9.h_2 {
    public final L9.K_2 scope;
    public final ChatRepositoryImpl2 sink;

    public ScopedCollector(L9.K_2 scopeRef, ChatRepositoryImpl2 chatRepositoryImpl2) {
        this.scope = scopeRef;
        this.sink = chatRepositoryImpl2;
    }

    @Override
    public final Object a(Object value, Continuation cont) {
        // Throws ClassCastException for values that are not FlowItem. Returns Unit right after
        // handing the action to L9.h_2.d.
        FlowItem item = (FlowItem) value;
        L9.h_2.d(scope, null, null, new ActionDispatchContinuation(sink, item, null), 3, null);
        return Unit.INSTANCE;
    }
}
