/*
 * A ChatException2 built from fixed constructor arguments, taking no input.
 */
package app.chat;

public final class DefaultPageConfig extends ChatException2 {
    public DefaultPageConfig() {
        super(null, 0, 0, null, 14);
    }
}
