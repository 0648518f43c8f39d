/*
 * Flow that re-emits its upstream through a MessageMapper2 built from the downstream collector and
 * the user chat config. collect returns the suspension marker unchanged when upstream collection
 * suspends, and Unit once it completes.
 */
package app.chat;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ButtonFlowCollector implements Flow {
    public final Flow flow;

    public final UserChatConfig config;

    public ButtonFlowCollector(Flow flow, UserChatConfig config) {
        this.flow = flow;
        this.config = config;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.flow.collect(new MessageMapper2(collector, this.config), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
