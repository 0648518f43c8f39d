/*
 * Handles a back press in one of two modes, set by which constructor was used. The owner
 * constructor leaves action null, so each press sends a fixed event into the owner's event
 * channel. The screen constructor leaves owner null and enables the callback only when an action
 * is given.
 */
package app.chat;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.channels.ChannelsKt;

public final class BackPressCallback extends OnBackPressedCallback {
    public final ChatScreenHost owner;

    public BackPressCallback(ChatScreenHost owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
        this.screen = null;
        this.action = null;
    }

    /** A screen's callback: runs [action], then lets the screen's host handle the back press. */
    private final Fragment screen;
    private final Function0<Unit> action;

    public BackPressCallback(Fragment screen, Function0<Unit> action) {
        super(action != null);
        owner = null;
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void handleOnBackPressed() {
        if (action != null) {
            action.invoke();
            // Disabling first keeps the dispatcher from handing the re-sent press back to this
            // callback, which would loop; re-enabling then arms it for the next press.
            setEnabled(false);
            FragmentExtensionsKt.getBackPressedDispatcher(screen).onBackPressed();
            setEnabled(true);
            return;
        }
        // trySendBlocking blocks the calling thread until the channel takes the event or is
        // closed.
        ChannelsKt.trySendBlocking(this.owner.eventChannel, EmptyMigration.INSTANCE);
    }
}
