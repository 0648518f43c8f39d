/*
 * View binding for an incoming message row whose root is a FrameLayout holding an
 * IncomingChatMessageView and an Avatar. bind looks up the message view first and the avatar
 * second, and builds the binding only when both are found. The root FrameLayout is stored twice,
 * as rootLayout and contentContainer, so getRoot and getChatSdkMsgInputContainer return the same
 * view.
 */
package app.chat;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.dortavo.mtsliveapp.R;
import ru.telvolin.design.Avatar;
import ru.telvolin.support_chat.ui.IncomingChatMessageView;

public final class IncomingChatMessageBinding2 implements ViewBinding {
    @NonNull
    public final Avatar avatarView;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final IncomingChatMessageView messageView;

    @NonNull
    public final FrameLayout rootLayout;

    public IncomingChatMessageBinding2(@NonNull FrameLayout frameLayout,
            @NonNull IncomingChatMessageView incomingChatMessageView,
            @NonNull FrameLayout frameLayout2, @NonNull Avatar avatar) {
        this.rootLayout = frameLayout;
        this.messageView = incomingChatMessageView;
        this.contentContainer = frameLayout2;
        this.avatarView = avatar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static IncomingChatMessageBinding2 bind(@NonNull View view) {
        int i = R.id.message_view;
        IncomingChatMessageView incomingChatMessageView = (IncomingChatMessageView) ViewBindings.findChildViewById(view, i);
        if (incomingChatMessageView != null) {
            // The row view is cast only after the message view is found; a view that is not a
            // FrameLayout throws ClassCastException here.
            FrameLayout frameLayout = (FrameLayout) view;
            int i2 = R.id.avatar_view;
            Avatar avatar = (Avatar) ViewBindings.findChildViewById(view, i2);
            if (avatar != null) {
                return new IncomingChatMessageBinding2(frameLayout, incomingChatMessageView, frameLayout, avatar);
            }
            // Points the error at avatar_view; if the message view was not found, i still holds
            // message_view.
            i = i2;
        }
        // The message uses the resource name of whichever id failed first.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    // The names by which the bot's message row reads these views.
    public ru.telvolin.support_chat.ui.IncomingChatMessageView getBubble() {
        return messageView;
    }
    public ru.telvolin.design.Avatar getIvUserImage() {
        return avatarView;
    }
    public android.widget.FrameLayout getChatSdkMsgInputContainer() {
        // Same FrameLayout as getRoot(), because bind passes the row view for both.
        return contentContainer;
    }
}
