/*
 * Collector that hands each emitted value to a Function1 at once and returns Unit, so emit does
 * not suspend; the function's result is dropped.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FunctionFlowCollector implements FlowCollector {
    public final Function1 function;

    public FunctionFlowCollector(Function1 function1) {
        this.function = function1;
    }

    @Override // flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        this.function.invoke(obj);
        return Unit.INSTANCE;
    }
}
