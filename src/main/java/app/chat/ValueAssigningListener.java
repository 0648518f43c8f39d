package app.chat;

/**
 * Only c() has an effect: it copies value into owner.value. a(), b() and d() do nothing.
 */
public final class ValueAssigningListener implements U2.i_2.b_2 {
    public final ValueHolder owner;
    public final Object value;

    public ValueAssigningListener(ValueHolder valueHolder, Object obj) {
        this.owner = valueHolder;
        this.value = obj;
    }

    @Override
    public final void a(U2.i_2 request, U2.f_2 result) {
    }

    @Override
    public final void b(U2.i_2 request) {
    }

    @Override
    public final void c(U2.i_2 request, U2.r_2 result) {
        this.owner.value = this.value;
    }

    @Override
    public final void d(U2.i_2 request) {
    }
}
