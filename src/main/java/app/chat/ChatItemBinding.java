/*
 * Binds an already inflated row view. bind requires four child views by ID but keeps only the
 * call-action button and the status text, and casts the root to ConstraintLayout.
 */
package app.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.telvolin.design.Button;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatItemBinding
        implements ViewBinding {

    public final ConstraintLayout rootView;
    public final Button callAction;
    public final TextView statusView;

    public ChatItemBinding(ConstraintLayout linearLayout, Button button, TextView textView) {
        super();
        this.rootView = linearLayout;
        this.callAction = button;
        this.statusView = textView;
    }

    public static ChatItemBinding bind(View view2) {
        // The message text and icon must be present for bind to succeed, but neither is stored in
        // the binding.
        int id = R_ids.message;
        final TextView textView = (TextView) ViewBindings.findChildViewById(view2, id);
        if (textView != null) {
            id = R_ids.icon;
            final ImageView imageView = (ImageView) ViewBindings.findChildViewById(view2, id);
            if (imageView != null) {
                id = R_ids.callAction;
                final Button button = (Button) ViewBindings.findChildViewById(view2, id);
                if (button != null) {
                    id = R_ids.status;
                    final TextView textView2 = (TextView) ViewBindings.findChildViewById(view2, id);
                    if (textView2 != null) {
                        // A root that is not a ConstraintLayout throws ClassCastException here,
                        // even after all four lookups have succeeded.
                        final ConstraintLayout constraintLayout = (ConstraintLayout) view2;
                        return new ChatItemBinding(constraintLayout, button, textView2);
                    }
                }
            }
        }
        // id still holds the first ID whose lookup returned null, so the exception names the
        // resource of the missing view.
        final String name = view2.getResources().getResourceName(id);
        String str = "Missing required view with ID: ";
        final NullPointerException nullPointerException = new NullPointerException(str.concat(name));
        throw nullPointerException;
    }

    /** The retry pane's button (res/layout/content_retry.xml). */
    public final Button getRetryButton() {
        return callAction;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
