/*
 * Flow that passes every upstream value through an EmitTrueFlow wrapped around the downstream
 * collector. collect passes the suspension marker back unchanged and otherwise returns Unit once
 * upstream completes.
 */
package app.chat;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ChatEventFlowCollector implements Flow {
    public final Flow flow;

    public ChatEventFlowCollector(Flow flow) {
        this.flow = flow;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.flow.collect(new EmitTrueFlow(collector), continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        } else {
            return Unit.INSTANCE;
        }
    }
}
