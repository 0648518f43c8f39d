/*
 * View binding for a title item: a ConstraintLayout root with a title and a subtitle text view.
 * inflate creates the layout detached, optionally adds it to the parent, then binds it. bind
 * either returns a binding with both text views set or throws naming the missing one.
 */
package ui.binding2;

import ru.dortavo.mtsliveapp.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ItemTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    private ItemTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static ItemTitleBinding bind(@NonNull View view) {
        // Each lookup first stores its id in id. If the title is found but the subtitle is not, id
        // holds the subtitle's id, so the error names the subtitle.
        int id = R.id.TITLE_TEXT;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = R.id.TITLE_SUBTITLE_TEXT;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
                return new ItemTitleBinding((ConstraintLayout) view, titleText, subtitleText);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns the item root itself rather than the parent, so bind sees the
        // right view; a null parent with attachToParent true is not supported.
        View root = layoutInflater.inflate(R.layout.ITEM_TITLE, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
