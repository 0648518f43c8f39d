/*
 * Binds a layout whose root view is itself an UncContainer, so getRoot() and the container field
 * refer to the same object. bind rejects null and casts the view, and inflate creates the view
 * from LayoutRes.uncContainer before binding it.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.res.LayoutRes;
import androidx.viewbinding.ViewBinding;

import ru.telvolin.push.unc.presentation.ui.UncContainer;

public final class ContainerBinding
implements ViewBinding {
    @NonNull
    private final UncContainer rootContainer;
    @NonNull
    public final UncContainer container;

    private ContainerBinding(@NonNull UncContainer container, @NonNull UncContainer uncContainer) {
        this.rootContainer = container;
        this.container = uncContainer;
    }

    @NonNull
    public static ContainerBinding bind(@NonNull View view) {
        // A non-null view that is not an UncContainer fails the cast with ClassCastException.
        if (view != null) {
            view = (UncContainer)view;
            return new ContainerBinding((UncContainer)view, (UncContainer)view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ContainerBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bl) {
        // Inflated with attachToRoot false so the view itself is returned; addView adds it only
        // when bl is true.
        View view = layoutInflater.inflate(LayoutRes.uncContainer, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        return ContainerBinding.bind(view);
    }

    @Override
    @NonNull
    public UncContainer getRoot() {
        return this.rootContainer;
    }
}
