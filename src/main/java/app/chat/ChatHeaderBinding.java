/*
 * View binding for the chat header layout. inflate attaches the layout directly into the given
 * parent and then looks up the title, subtitle and time text views inside that parent, so the
 * parent itself becomes the binding's root. getTvName, getTvText and getTvDate return the title,
 * subtitle and time views.
 */
package app.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.dortavo.mtsliveapp.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatHeaderBinding
        implements ViewBinding {

    public final View rootView;
    public final TextView subtitleView;
    public final TextView timeView;
    public final TextView titleView;

    public ChatHeaderBinding(View view2, TextView textView, TextView textView2, TextView textView3) {
        super();
        this.rootView = view2;
        // Constructor arguments after the root are title, subtitle and time, in that order.
        this.titleView = textView;
        this.subtitleView = textView2;
        this.timeView = textView3;
    }

    public static ChatHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // A null parent throws NullPointerException with the message "parent", since the layout is
        // inflated straight into it.
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.chat_header, viewGroup);
            // id is reassigned before each lookup, so when a view is missing id still holds that
            // view's ID; a missing subtitle, for example, produces "Missing required view with ID:
            // " followed by the subtitle's resource name.
            int id = R_ids.title;
            final TextView textView = (TextView) ViewBindings.findChildViewById(viewGroup, id);
            if (textView != null) {
                id = R_ids.subtitle;
                final TextView textView2 = (TextView) ViewBindings.findChildViewById(viewGroup, id);
                if (textView2 != null) {
                    id = R_ids.time;
                    final TextView textView3 = (TextView) ViewBindings.findChildViewById(viewGroup, id);
                    if (textView3 != null) {
                        // The parent is stored as the root because inflating with a parent
                        // attaches the layout's views under it rather than returning a separate
                        // root.
                        return new ChatHeaderBinding(viewGroup, textView, textView2, textView3);
                    }
                }
            }
            final String name = viewGroup.getResources().getResourceName(id);
            String str = "Missing required view with ID: ";
            final NullPointerException nullPointerException = new NullPointerException(str.concat(name));
            throw nullPointerException;
        }
        final NullPointerException nullPointerException2 = new NullPointerException("parent");
        throw nullPointerException2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    // The names by which the incoming message bubble reads these views.
    public TextView getTvName() {
        return titleView;
    }
    public TextView getTvText() {
        return subtitleView;
    }
    public TextView getTvDate() {
        return timeView;
    }
}
