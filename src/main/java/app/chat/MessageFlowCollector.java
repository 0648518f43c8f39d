/*
 * Flow wrapper that, when collected, collects the upstream ChatFlow through a
 * MappingFlowCollector3 built from the caller's collector and the SystemMessageStore, so upstream
 * values reach the caller only by way of that wrapping collector.
 */
package app.chat;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import flow.ChatFlow;
import kotlinx.coroutines.flow.FlowCollector;
import intrinsics.CoroutineSuspended;

public final class MessageFlowCollector implements ChatFlow {

    public final ChatFlow $this_unsafeTransform$inlined;
    public final SystemMessageStore $transform$inlined;

    public MessageFlowCollector(ChatFlow chatFlow, SystemMessageStore function1) {
        this.$this_unsafeTransform$inlined = chatFlow;
        this.$transform$inlined = function1;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object v = $this_unsafeTransform$inlined.collect(new MappingFlowCollector3(flowCollector, $transform$inlined), continuation);
        // The suspension marker is passed back unchanged; any other result means collection has
        // finished, and Unit is returned.
        if (v == CoroutineSuspended.get()) {
            return v;
        }
        return Unit.INSTANCE;
    }
}
