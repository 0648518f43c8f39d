/*
 * A Flow that collects its upstream through a MappingFlowCollector5, built from the downstream
 * collector and the mapper, so every upstream value reaches that wrapper before the downstream
 * collector.
 */
package app.chat;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappingFlow implements Flow {
    public final Flow upstream;
    public final ClientImageMessageStore mapper;

    public MappingFlow(Flow upstream, ClientImageMessageStore mapper) {
        this.upstream = upstream;
        this.mapper = mapper;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object result = this.upstream.collect(new MappingFlowCollector5(flowCollector, this.mapper), continuation);
        // Only the suspension marker is passed through; any other completion value becomes Unit,
        // as Flow.collect requires.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
