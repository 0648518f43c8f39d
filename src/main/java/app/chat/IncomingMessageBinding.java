/*
 * View binding for an incoming chat message row. bind finds the message view and then the sender
 * avatar under a FrameLayout root, and builds the binding only if both exist. Otherwise it throws
 * a NullPointerException naming the first missing ID. The root is stored twice, as rootView and as
 * chatMessageContainer.
 */
package app.chat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;

import ru.telvolin.design.Avatar;
import ru.telvolin.support_chat.ui.IncomingChatMessageView;

public final class IncomingMessageBinding implements ViewBinding {
    public final FrameLayout chatMessageContainer;
    public final IncomingChatMessageView chatMessageView;
    public final Avatar senderAvatar;
    public final FrameLayout rootView;

    public static IncomingMessageBinding bind(View view) {
        // id tracks the view being looked up, so the error names the missing one
        int id = ViewIds.chatMessageView;
        IncomingChatMessageView incomingChatMessageView = (IncomingChatMessageView) ViewBindings.findChildViewById(view, id);
        if (incomingChatMessageView != null) {
            // The root itself serves as the message container, so no third lookup is needed. A
            // root of any other type fails this cast with ClassCastException.
            FrameLayout frameLayout = (FrameLayout) view;
            id = ViewIds.incomingSenderAvatar;
            Avatar avatar = (Avatar) ViewBindings.findChildViewById(view, id);
            if (avatar != null) {
                // frameLayout fills both the root and the container parameters.
                return new IncomingMessageBinding(frameLayout, incomingChatMessageView, frameLayout, avatar);
            }
        }
        // If the message view is missing, this reports chatMessageView. Otherwise it reports
        // incomingSenderAvatar.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public IncomingMessageBinding(FrameLayout frameLayout, IncomingChatMessageView incomingChatMessageView, FrameLayout frameLayout2, Avatar avatar) {
        this.rootView = frameLayout;
        this.chatMessageView = incomingChatMessageView;
        this.chatMessageContainer = frameLayout2;
        this.senderAvatar = avatar;
    }

    // The names by which the unsupported message row reads these views.
    public ru.telvolin.support_chat.ui.IncomingChatMessageView getBubble() {
        return chatMessageView;
    }
    public ru.telvolin.design.Avatar getOperatorAvatar() {
        return senderAvatar;
    }
    public android.widget.FrameLayout getChatSdkMsgInputContainer() {
        // Returns the root FrameLayout under the input container name.
        return chatMessageContainer;
    }
}
