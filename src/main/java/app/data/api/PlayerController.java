/*
 * Declares control of a player: seeking with a reason string, reset and stop, an active flag,
 * position, pause and readiness checks, and a Region2 state reachable under two names.
 */
package app.data.api;

import app.content.Region2;

import org.jetbrains.annotations.NotNull;

public interface PlayerController {
    void seekTo(long episodeId, @NotNull String reason);

    void reset();

    void stop();

    boolean isActive();

    void setActive(boolean active);

    int getPosition();

    boolean isPaused();

    boolean isReady();

    @NotNull
    Region2 getState();

    /** The feed's name for getState (feed2.FeedModule's initial store state). */
    @NotNull
    default Region2 playbackState() {
        return getState();
    }
}
