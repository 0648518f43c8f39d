/*
 * Finds the item_status layout's title_text and subtitle_text children and holds them with its
 * LinearLayout root. bind looks for the title first, then the subtitle, and keeps id set to the
 * one being sought. The exception therefore names the view that was missing: with the title
 * present and the subtitle absent, it reports subtitle_text. The root must be a LinearLayout, or
 * the cast throws ClassCastException. inflate inflates detached, adds the root to the parent when
 * asked, then binds it.
 */
package ui.binding2;

import ru.dortavo.mtsliveapp.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


/**
 * Binds the list's status row (item_status): its title and subtitle texts.
 */
public final class ItemStatusBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    private ItemStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static ItemStatusBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that the throw after the checks reports the
        // lookup that failed.
        int id = R.id.title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                return new ItemStatusBinding((LinearLayout) rootView, titleText, subtitleText);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static ItemStatusBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
