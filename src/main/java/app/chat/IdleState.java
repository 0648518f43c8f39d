/*
 * One shared idle state, built by passing 0 to the parent; callers use instance.
 */
package app.chat;

public final class IdleState
        extends AbstractBaseState {

    public static final IdleState instance;

    static {
        instance = new IdleState();
    }

    public IdleState() {
        super(0);
    }

}
