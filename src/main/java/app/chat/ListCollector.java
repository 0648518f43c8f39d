package app.chat;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.Continuation;

import java.util.List;

import kotlin.Unit;

public final class ListCollector implements O9.h_2 {
    public final ChatFragmentViewModel dao;

    public ListCollector(ChatFragmentViewModel chatFragmentViewModel) {
        this.dao = chatFragmentViewModel;
    }

    @Override
    public final Object a(Object value, Continuation continuation) {
        List list = (List) value;
        Object result = this.dao.historyRequests.a(list, continuation);
        // A result equal to COROUTINE_SUSPENDED is passed back unchanged. Any other result becomes Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
