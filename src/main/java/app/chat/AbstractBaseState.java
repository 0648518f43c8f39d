/*
 * Base class whose int constructor ignores its argument and just runs the no-argument one.
 */
package app.chat;

public abstract class AbstractBaseState {
    public AbstractBaseState() {
    }

    public AbstractBaseState(int i) {
        this();
    }
}
