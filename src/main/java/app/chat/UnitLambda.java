/*
 * Shared singleton that calls AbstractBaseState's int constructor with 0.
 */
package app.chat;

public final class UnitLambda extends AbstractBaseState {
    public static final UnitLambda INSTANCE = new UnitLambda();

    public UnitLambda() {
        super(0);
    }
}
