/*
 * Flow wrapper that, when collected, collects the upstream ChatFlow through an
 * OperatorFileFlowCollector built from the caller's collector and the OperatorFileRepository, so
 * upstream values reach the caller only by way of that wrapping collector.
 */
package app.chat;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import flow.ChatFlow;
import kotlinx.coroutines.flow.FlowCollector;
import intrinsics.CoroutineSuspended;

public final class OperatorFlowCollector
        implements ChatFlow {

    public final ChatFlow $this_unsafeTransform$inlined;
    public final OperatorFileRepository $transform$inlined;

    public OperatorFlowCollector(ChatFlow chatFlow, OperatorFileRepository function1) {
        this.$this_unsafeTransform$inlined = chatFlow;
        this.$transform$inlined = function1;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.$this_unsafeTransform$inlined.collect(new OperatorFileFlowCollector(flowCollector, $transform$inlined), continuation);
        // The suspension marker is passed back unchanged so the coroutine can resume; a finished
        // collection returns Unit.
        if (collect == CoroutineSuspended.get()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
