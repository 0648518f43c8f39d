/*
 * Holds a FrameLayout root and its single message TextView. bind casts the given view to
 * FrameLayout and passes it with the id to a helper, casting the result to TextView. If that
 * result is null, bind throws a NullPointerException that names the id's resource.
 */
package app.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class ViewBinding implements q2.a_2 {

    public final FrameLayout layout;

    public final TextView textView;

    public ViewBinding(FrameLayout rootView, TextView tvMessageFromOperator) {
        this.layout = rootView;
        this.textView = tvMessageFromOperator;
    }

    @Override
    public final View getRoot() {
        return layout;
    }

    public static ViewBinding bind(View rootView) {

        FrameLayout frameLayout = (FrameLayout) rootView;
        int id = dk.R_ids.h1;
        TextView messageTextView = (TextView) q2.b_2.a(rootView, id);
        if (messageTextView == null) {

            String resourceName = rootView.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new ViewBinding(frameLayout, messageTextView);
    }

}
