/*
 * Flow view of a shared flow that sends each value through a ZeroCheckCollector wrapped around the
 * downstream collector. collect passes the suspension marker through and otherwise returns Unit.
 */
package app.chat;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ConvertingFlowCollector implements Flow {
    public final Flow flow;

    public ConvertingFlowCollector(kotlinx.coroutines.flow.SharedFlow flow) {
        this.flow = flow;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.flow.collect(new ZeroCheckCollector(collector), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
