/*
 * Flow that collects upstream through a WrappingFlowCollector2 wrapped around the downstream
 * collector. It passes the suspension marker back as is and returns Unit when upstream completes.
 */
package app.chat;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ItemFlowMapper implements Flow {
    public final Flow flow;

    public ItemFlowMapper(Flow flow) {
        this.flow = flow;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.flow.collect(new WrappingFlowCollector2(collector), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
