/*
 * Abstract base for flags that report through isEnabled; the int constructor ignores its argument.
 */
package app.chat;

public abstract class AbstractFlag {
    public AbstractFlag() {
    }

    public AbstractFlag(int i) {
        this();
    }

    public abstract boolean isEnabled();
}
