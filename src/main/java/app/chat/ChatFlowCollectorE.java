/*
 * Flow wrapper that, when collected, collects the upstream ChatFlow through a
 * MappingFlowCollector4 built from the caller's collector and the SurveyRepository, so upstream
 * values reach the caller only by way of that wrapping collector.
 */
package app.chat;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import flow.ChatFlow;
import kotlinx.coroutines.flow.FlowCollector;
import intrinsics.CoroutineSuspended;

public final class ChatFlowCollectorE
        implements ChatFlow {

    public final ChatFlow $this_unsafeTransform$inlined;
    public final SurveyRepository $transform$inlined;

    public ChatFlowCollectorE(ChatFlow chatFlow, SurveyRepository function1) {
        this.$this_unsafeTransform$inlined = chatFlow;
        this.$transform$inlined = function1;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        final Object collect = this.$this_unsafeTransform$inlined.collect(new MappingFlowCollector4(flowCollector, this.$transform$inlined), continuation);
        // The suspension marker is passed back as is so the caller's coroutine can suspend; any
        // other result means collection finished, and Unit is returned.
        if (collect == CoroutineSuspended.get()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
