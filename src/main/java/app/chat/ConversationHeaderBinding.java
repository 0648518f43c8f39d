/*
 * View binding for the conversation header layout with its two text views. inflate attaches the
 * layout to the given parent and looks up both text views inside that parent. It then uses the
 * parent itself as the root.
 */
package app.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dortavo.mtsliveapp.R;

public final class ConversationHeaderBinding implements ViewBinding {
    public final View root;

    public final TextView firstText;

    public final TextView secondText;

    public ConversationHeaderBinding(View root, TextView firstText, TextView secondText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static ConversationHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent is rejected, since the layout is attached to it and then searched.
        if (parent != null) {
            inflater.inflate(R.layout.conversation_header, parent);
            int id = R_ids.first_text;
            TextView firstText = (TextView) ViewBindings.findChildViewById(parent, id);
            if (firstText != null) {
                // id is reassigned before each lookup, so the error below names the view that is
                // missing. For example, if first_text is found but second_text is not, the message
                // names second_text.
                id = R_ids.second_text;
                TextView secondText = (TextView) ViewBindings.findChildViewById(parent, id);
                if (secondText != null) {
                    return new ConversationHeaderBinding(parent, firstText, secondText);
                }
            }

            // Reached when either lookup fails.
            String resourceName = parent.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            throw new NullPointerException("parent");
        }
    }

    // The names by which the outgoing message bubble reads these views.
    public TextView getTvText() {
        return firstText;
    }
    public TextView getTvDate() {
        return secondText;
    }
}
