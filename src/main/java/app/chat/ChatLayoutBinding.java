/*
 * View binding for a ConstraintLayout holding a title and two buttons. bind looks up each required
 * child by id and fails as soon as one is missing. It keeps only the title and both buttons, and
 * the root must be the ConstraintLayout itself. getRetryButton and getGoToChatButton return the
 * first and second buttons under other names.
 */
package app.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.Button;

public final class ChatLayoutBinding implements ViewBinding {
    public final Button firstButton;
    public final Button secondButton;
    public final TextView titleText;
    public final ConstraintLayout root;

    public ChatLayoutBinding(ConstraintLayout constraintLayout, Button button, Button button2, TextView textView) {
        this.root = constraintLayout;
        this.firstButton = button;
        this.secondButton = button2;
        this.titleText = textView;
    }

    /** The error pane's buttons (res/layout/content_error.xml): retry, then go to the chat. */
    public final Button getRetryButton() {
        return firstButton;
    }

    public final Button getGoToChatButton() {
        return secondButton;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * Checks dialogText, firstButton, dialogImage, secondButton and titleText in that order;
     * dialogText and dialogImage must exist but are not stored.
     */
    public static ChatLayoutBinding bind(View view) {
        Button button;
        int id = R_ids.dialogText;
        TextView textView = ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R_ids.firstButton;
            Button button2 = ViewBindings.findChildViewById(view, id);
            if (button2 != null) {
                id = R_ids.dialogImage;
                ImageView imageView = ViewBindings.findChildViewById(view, id);
                // The assignment inside the condition sets id before the lookup, so a missing
                // second button is reported under its own id.
                if (imageView != null && (button = ViewBindings.findChildViewById(view, (id = R_ids.secondButton))) != null) {
                    id = R_ids.titleText;
                    TextView textView2 = ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        // The view found under firstButton goes to the first-button slot and the
                        // one under secondButton to the second, matching the constructor's order.
                        // A root that is not a ConstraintLayout throws ClassCastException here.
                        return new ChatLayoutBinding((ConstraintLayout) view, button2, button, textView2);
                    }
                }
            }
        }
        // Reached from any failed lookup; id still holds the id being checked at that point, so
        // the message names the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
