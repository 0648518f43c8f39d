/*
 * Collector that hands each emitted value to a wrapped Function1 and returns Unit after every
 * call.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FlowCollectorAdapter implements O9.h_2 {
    public final Function1 action;

    public FlowCollectorAdapter(Function1 function1) {
        this.action = function1;
    }

    @Override
    public final Object a(Object value, k8.b_2 continuation) {
        this.action.invoke(value);
        return Unit.INSTANCE;
    }
}
