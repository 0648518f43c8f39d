/*
 * View binding for a loading placeholder layout: a ShimmerFrameLayout root holding four
 * placeholder views. inflate builds the layout detached, optionally adds it to the parent, then
 * binds it. bind resolves the four placeholders as plain views in order and throws on the first
 * missing one, so a returned binding has all four set.
 */
package ui.binding2;

import ru.dortavo.mtsliveapp.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dortavo.mtsliveapp.libs.shimmer.ShimmerFrameLayout;


public final class ShimmerBinding implements ViewBinding {
    @NonNull
    public final View firstPlaceholder;
    @NonNull
    public final View fourthPlaceholder;
    @NonNull
    private final ShimmerFrameLayout rootView;
    @NonNull
    public final View secondPlaceholder;
    @NonNull
    public final View thirdPlaceholder;

    private ShimmerBinding(@NonNull ShimmerFrameLayout rootView, @NonNull View firstPlaceholder, @NonNull View secondPlaceholder,
            @NonNull View thirdPlaceholder, @NonNull View fourthPlaceholder) {
        this.rootView = rootView;
        this.firstPlaceholder = firstPlaceholder;
        this.secondPlaceholder = secondPlaceholder;
        this.thirdPlaceholder = thirdPlaceholder;
        this.fourthPlaceholder = fourthPlaceholder;
    }

    @NonNull
    public static ShimmerBinding bind(@NonNull View rootView) {
        // id records the lookup in progress. If the first two placeholders are found and the third
        // is not, id holds the third one's id when the exception is built.
        int id = R.id.SHIMMER_FIRST_PLACEHOLDER;
        View firstPlaceholder = ViewBindings.findChildViewById(rootView, id);
        if (firstPlaceholder != null) {
            id = R.id.SHIMMER_SECOND_PLACEHOLDER;
            View secondPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (secondPlaceholder != null) {
                id = R.id.SHIMMER_THIRD_PLACEHOLDER;
                View thirdPlaceholder = ViewBindings.findChildViewById(rootView, id);
                if (thirdPlaceholder != null) {
                    id = R.id.SHIMMER_FOURTH_PLACEHOLDER;
                    View fourthPlaceholder = ViewBindings.findChildViewById(rootView, id);
                    if (fourthPlaceholder != null) {
                        // The root cast runs only after all four lookups succeed; any other root
                        // type throws ClassCastException.
                        return new ShimmerBinding((ShimmerFrameLayout) rootView, firstPlaceholder, secondPlaceholder, thirdPlaceholder,
                                fourthPlaceholder);
                    }
                }
            }
        }
        // Only reached after a failed lookup; the message names the missing placeholder by
        // resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ShimmerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps the returned view the shimmer root that bind expects; the
        // parent is required only when attachToParent is true.
        View root = inflater.inflate(R.layout.SHIMMER, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return this.rootView;
    }
}
