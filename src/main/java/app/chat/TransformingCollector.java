/*
 * A FlowCollector that passes each emitted value through the transform function held by a
 * TransformingFlow and forwards the result to the delegate collector.
 */
package app.chat;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowCollector;

public final class TransformingCollector implements FlowCollector {
    public final FlowCollector delegate;
    public final TransformingFlow transform;

    public TransformingCollector(FlowCollector delegate, TransformingFlow transform) {
        this.delegate = delegate;
        this.transform = transform;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The transform runs before the delegate emits; if it throws, the value is not forwarded
        // and the exception goes to the caller.
        Object result = this.delegate.emit(this.transform.transform.invoke(value), continuation);
        // A suspended downstream emit returns the marker, so the caller suspends too; any other
        // result becomes Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
