package app.chat;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class TransformedFlow implements O9.g_2 {

    public final O9.g_2 source;

    public final ClientFileRepository transform;

    public TransformedFlow(O9.g_2 chatFlow, ClientFileRepository clientFileRepository) {
        this.source = chatFlow;
        this.transform = clientFileRepository;
    }

    @Override
    public final Object b(O9.h_2 collector, Continuation continuation) {
        Object a;
        // Each value reaches collector through a MappedCollector built with transform. The
        // COROUTINE_SUSPENDED result passes up unchanged; anything else becomes Unit.
        a = source.b(new MappedCollector(collector, transform), continuation);

        if (a == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return a;
        }
        return Unit.INSTANCE;
    }
}
