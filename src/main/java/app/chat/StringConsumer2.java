/*
 * Collector that reports a confirmed-send-message analytics event once per emitted value and
 * ignores the value itself.
 */
package app.chat;

import analytics5.SupportScreen;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowCollector;

public final class StringConsumer2 implements FlowCollector {
    public final ChatFragmentViewModel viewModel;

    public StringConsumer2(ChatFragmentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object text, Continuation continuation) {
        // Tracking goes through the view model's analytics helper, and its Unit result is
        // returned.
        Unit result = this.viewModel.supportAppMetrica.track(SupportScreen.ConfirmedSendMessage.INSTANCE);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
