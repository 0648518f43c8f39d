/*
 * View binding for an outgoing chat message row. bind finds four required child views under a
 * ConstraintLayout root and throws with the missing view's resource name as soon as one is absent.
 * The root is stored twice, as rootView and contentLayout, and the extra getters return the same
 * views under other names.
 */
package app.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dortavo.mtsliveapp.R;
import ru.telvolin.support_chat.ui.OutgoingChatMessageView;

public final class OutgoingMessageBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout attachmentContainer;
    public final AppCompatImageView imageView;
    public final ProgressBar progressBar;
    public final OutgoingChatMessageView messageView;
    public final ConstraintLayout contentLayout;

    /**
     * Parameters come in a different order from the fields; bind passes the root first and again
     * as contentLayout.
     */
    public OutgoingMessageBinding(ConstraintLayout rootView, OutgoingChatMessageView messageView, ConstraintLayout contentLayout, FrameLayout attachmentContainer, AppCompatImageView imageView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.messageView = messageView;
        this.contentLayout = contentLayout;
        this.attachmentContainer = attachmentContainer;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    public static OutgoingMessageBinding bind(View view) {
        int _tmp;
        String fieldName;

        // findChildViewById searches the root's descendants for the ID and returns null when none
        // matches, which the check below turns into an exception.
        OutgoingChatMessageView messageView = (OutgoingChatMessageView) ViewBindings.findChildViewById(view, R.id.message_view);
        if (messageView == null) {
            _tmp = R.id.message_view;
            // getResourceName gives the ID's full package:type/name form, so the message names the
            // missing view.
            fieldName = view.getResources().getResourceName(_tmp);
            throw new NullPointerException("Missing required view with ID: " + fieldName);
        }

        // The cast needs a ConstraintLayout root and throws ClassCastException for any other view.
        ConstraintLayout contentLayout = (ConstraintLayout) view;
        FrameLayout attachmentContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.attachment_container);
        if (attachmentContainer == null) {
            _tmp = R.id.attachment_container;
            fieldName = view.getResources().getResourceName(_tmp);
            throw new NullPointerException("Missing required view with ID: " + fieldName);
        }

        AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.image_view);
        if (imageView == null) {
            _tmp = R.id.image_view;
            fieldName = view.getResources().getResourceName(_tmp);
            throw new NullPointerException("Missing required view with ID: " + fieldName);
        }

        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_bar);
        if (progressBar == null) {
            _tmp = R.id.progress_bar;
            fieldName = view.getResources().getResourceName(_tmp);
            throw new NullPointerException("Missing required view with ID: " + fieldName);
        }

        return new OutgoingMessageBinding(contentLayout, messageView, contentLayout, attachmentContainer, imageView, progressBar);
    }

    @Override
    public final View getRoot() {
        // Returns the ConstraintLayout given to bind.
        return rootView;
    }

    // The names by which the client's message row reads these views.
    public androidx.appcompat.widget.AppCompatImageView getIvErrorIcon() {
        return imageView;
    }
    public android.widget.ProgressBar getLoader() {
        return progressBar;
    }
    public android.widget.FrameLayout getIconContainer() {
        return attachmentContainer;
    }
    /**
     * Returns the root layout, the same object getRoot returns.
     */
    public androidx.constraintlayout.widget.ConstraintLayout getChatSdkMsgSentContainer() {
        return contentLayout;
    }
}
