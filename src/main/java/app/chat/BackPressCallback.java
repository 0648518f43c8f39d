package app.chat;

import androidx.activity.OnBackPressedCallback;

import kotlinx.coroutines.channels.ChannelsKt;

public final class BackPressCallback extends OnBackPressedCallback {
    public final ChatScreenHost owner;

    public BackPressCallback(ChatScreenHost owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }

    @Override
    public final void handleOnBackPressed() {
        // Sends the back event to the owner's event channel, blocking until the channel accepts it
        // instead of dropping it.
        ChannelsKt.trySendBlocking(this.owner.eventChannel, EmptyMigration.INSTANCE);
    }
}
