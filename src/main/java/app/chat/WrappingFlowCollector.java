/*
 * Flow that collects upstream through a MessageMapper built from the downstream collector and the
 * message history repository. collect returns the suspension marker as is when upstream suspends,
 * and Unit once it completes.
 */
package app.chat;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class WrappingFlowCollector implements Flow {
    public final Flow flow;

    public final MessageHistoryRepository repository;

    public WrappingFlowCollector(Flow flow, MessageHistoryRepository repository) {
        this.flow = flow;
        this.repository = repository;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.flow.collect(new MessageMapper(collector, this.repository), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
