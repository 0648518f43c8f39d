/*
 * Stateless ChatSettings implementation exposed through the static INSTANCE field.
 */
package app.chat;

public final class ComponentHolder implements ChatSettings {
    public static final ComponentHolder INSTANCE = new ComponentHolder();

    public ComponentHolder() {
    }
}
