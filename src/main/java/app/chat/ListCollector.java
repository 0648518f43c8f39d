package app.chat;

import java.util.List;

import kotlin.Unit;

public final class ListCollector implements O9.h_2 {
    public final ChatFragmentViewModel dao;

    public ListCollector(ChatFragmentViewModel chatFragmentViewModel) {
        this.dao = chatFragmentViewModel;
    }

    @Override
    public final Object a(Object value, k8.b_2 continuation) {
        List list = (List) value;
        Object result = this.dao.historyRequests.a(list, continuation);
        // A result equal to l8.b_2.f() is passed back unchanged. Any other result becomes Unit.
        return result == l8.b_2.f() ? result : Unit.a;
    }
}
