/*
 * A broadcast event without state, kept as one shared instance because the constructor is private.
 */
package app.auth2;

import app.callback.BroadcastEvent;

import org.jetbrains.annotations.NotNull;

public final class EmptyState implements BroadcastEvent {

    @NotNull
    public static final EmptyState instance = new EmptyState();

    private EmptyState() {
    }
}
