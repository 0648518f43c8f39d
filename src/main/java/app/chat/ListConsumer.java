/*
 * Collector that forwards each emitted list into the appeals view model's pagingEvents flow.
 */
package app.chat;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowCollector;

public final class ListConsumer implements FlowCollector {
    public final AppealsViewModel viewModel;

    public ListConsumer(AppealsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Values must be lists. emit may suspend until pagingEvents accepts the value, and the
        // marker is returned so the caller resumes later.
        List list = (List) value;
        Object result = this.viewModel.pagingEvents.emit(list, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
