/*
 * Binds an incoming chat row whose root is a FrameLayout holding the message view and an avatar;
 * bind finds both children and fails at once if either is missing.
 */
package app.chat;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.telvolin.design.Avatar;
import ru.telvolin.support_chat.ui.IncomingChatMessageView;

public final class IncomingChatMessageBinding implements ViewBinding {
    public final Avatar avatar;

    public final FrameLayout container;

    public final FrameLayout root;

    public final IncomingChatMessageView message;

    public IncomingChatMessageBinding(FrameLayout rootView, IncomingChatMessageView message, FrameLayout container, Avatar avatar) {
        this.root = rootView;
        this.message = message;
        this.container = container;
        this.avatar = avatar;
    }

    public static IncomingChatMessageBinding bind(View rootView) {
        int id = R_ids.incomingMessage;
        IncomingChatMessageView message = (IncomingChatMessageView) ViewBindings.findChildViewById(rootView, id);
        if (message != null) {
            // The root itself serves as the container, so container and root are the same view;
            // the cast throws ClassCastException if the root is not a FrameLayout.
            FrameLayout container = (FrameLayout) rootView;
            id = R_ids.avatar;
            Avatar avatar = (Avatar) ViewBindings.findChildViewById(rootView, id);
            if (avatar != null) {
                return new IncomingChatMessageBinding((FrameLayout) rootView, message, container, avatar);
            }
        }
        // id still holds the last lookup tried, so the message names the first missing view:
        // incomingMessage, or avatar when only that one is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    // The names by which the operator's message row reads these views.
    public ru.telvolin.support_chat.ui.IncomingChatMessageView getBubble() {
        return message;
    }
    public ru.telvolin.design.Avatar getIvUserImage() {
        return avatar;
    }
    /**
     * Returns the root FrameLayout, because container and root are one view.
     */
    public android.widget.FrameLayout getChatSdkMsgInputContainer() {
        return container;
    }
}
