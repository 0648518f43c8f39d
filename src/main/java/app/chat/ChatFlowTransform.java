/*
 * A Flow that, when collected, collects its upstream through a MappingFlowCollector wrapping the
 * downstream collector and the AppealsFlowUseCase.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import app.coroutine.CoroutineIntrinsics;
import kotlin.Unit;

public final class ChatFlowTransform implements Flow {

    public final AppealsFlowUseCase transform;

    public final Flow upstream;

    public ChatFlowTransform(Flow flow, AppealsFlowUseCase appealsFlowUseCase) {
        this.upstream = flow;
        this.transform = appealsFlowUseCase;
    }

    @Override // flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.upstream.collect(new MappingFlowCollector(flowCollector, this.transform), continuation);
        // COROUTINE_SUSPENDED must be passed back so the caller suspends; any other result means
        // collection finished, and Unit is returned in its place.
        return collect == CoroutineIntrinsics.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
