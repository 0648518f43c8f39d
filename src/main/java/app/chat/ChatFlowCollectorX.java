/*
 * Flow wrapper that, when collected, collects the upstream ChatFlow through a
 * ClientTextFlowCollector built from the caller's collector and the ClientTextMessageStore, so
 * every upstream value reaches the caller only by way of that wrapping collector.
 */
package app.chat;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import flow.ChatFlow;
import kotlinx.coroutines.flow.FlowCollector;
import intrinsics.CoroutineSuspended;

public final class ChatFlowCollectorX
        implements ChatFlow {

    public final ChatFlow $this_unsafeTransform$inlined;
    public final ClientTextMessageStore $transform$inlined;

    public ChatFlowCollectorX(final ChatFlow chatFlow, final ClientTextMessageStore clientTextMessageStore) {
        this.$this_unsafeTransform$inlined = chatFlow;
        this.$transform$inlined = clientTextMessageStore;
    }

    @Override
    public final Object collect(final FlowCollector flowCollector, final Continuation continuation) {
        final Object collect = this.$this_unsafeTransform$inlined.collect(new ClientTextFlowCollector(flowCollector, this.$transform$inlined), continuation);
        // Returning the suspension marker unchanged lets the coroutine suspend and resume; only a
        // finished collection is turned into Unit.
        if (collect == CoroutineSuspended.get()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
