/*
 * A broadcast event without state, kept as one shared instance because the constructor is private.
 */
package app.auth2;

import app.callback.BroadcastEvent;

import org.jetbrains.annotations.NotNull;

public final class IdleState implements BroadcastEvent {

    @NotNull
    public static final IdleState instance = new IdleState();

    private IdleState() {
    }
}
