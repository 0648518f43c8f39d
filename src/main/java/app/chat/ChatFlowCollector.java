/*
 * Flow wrapper that, when collected, collects the upstream ChatFlow through a
 * MessageMappingFlowCollector built from the caller's collector and the BotTextMessageRepository,
 * so upstream values reach the caller only by way of that wrapping collector.
 */
package app.chat;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import flow.ChatFlow;
import kotlinx.coroutines.flow.FlowCollector;
import intrinsics.CoroutineSuspended;

public final class ChatFlowCollector
        implements ChatFlow {

    public final ChatFlow $this_unsafeTransform$inlined;
    public final BotTextMessageRepository $transform$inlined;

    public ChatFlowCollector(ChatFlow chatFlow, BotTextMessageRepository function1) {
        this.$this_unsafeTransform$inlined = chatFlow;
        this.$transform$inlined = function1;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        final Object collect = this.$this_unsafeTransform$inlined.collect(new MessageMappingFlowCollector(flowCollector, this.$transform$inlined), continuation);
        // A suspended upstream returns the suspension marker unchanged so the coroutine can resume
        // later; otherwise collection has finished and Unit is returned.
        if (collect == CoroutineSuspended.get()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
