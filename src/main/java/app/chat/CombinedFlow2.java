package app.chat;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class CombinedFlow2 implements O9.g_2 {

    public final O9.g_2[] flows;

    public CombinedFlow2(O9.g_2[] chatFlows) {
        this.flows = chatFlows;
    }

    @Override
    public final Object b(O9.h_2 collector, Continuation continuation) {
        O9.g_2[] chatFlows = this.flows;

        Object a = P9.m_2.a(collector, chatFlows, new ListArrayFactory(chatFlows), new CombineListsContinuation(null), continuation);
        // When the result is the very object COROUTINE_SUSPENDED returns, it is passed up unchanged;
        // anything else becomes Unit.
        if (a == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return a;
        }
        return Unit.INSTANCE;
    }
}
