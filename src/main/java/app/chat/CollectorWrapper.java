/*
 * Wraps an upstream source so that collecting it routes each value through a MessageMapperFlow,
 * which is built from the downstream collector and the transform.
 */
package app.chat;

import kotlin.Unit;

public final class CollectorWrapper implements O9.g_2 {
    public final O9.g_2 upstream;
    public final MessageTransformer transform;

    public CollectorWrapper(O9.g_2 upstream, MessageTransformer transform) {
        this.upstream = upstream;
        this.transform = transform;
    }

    @Override
    public final Object b(O9.h_2 collector, k8.b_2 continuation) {
        Object collect = this.upstream.b(new MessageMapperFlow(collector, this.transform), continuation);
        // When the upstream result is the very object returned by l8.b_2.f(), it is handed back as
        // is. Any other result is replaced with Unit.
        return collect == l8.b_2.f() ? collect : Unit.INSTANCE;
    }
}
