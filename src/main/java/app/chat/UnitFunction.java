/*
 * Shared singleton that calls BaseDiEntity's int constructor with 0.
 */
package app.chat;

public final class UnitFunction extends BaseDiEntity {
    public static final UnitFunction INSTANCE = new UnitFunction();

    public UnitFunction() {
        super(0);
    }
}
