/*
 * Binds a layout whose root is itself a RecyclerView and looks up no children; inflate builds
 * R.layout.recyclerList, and bind only casts the root.
 */
package viewbinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.dortavo.mtsliveapp.R;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    /**
     * Same object as the root, set from the single cast in bind.
     */
    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerViewBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerViewBinding inflate(@NonNull android.view.LayoutInflater inflater,
                                              android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false; when attachToParent is true, parent must be non-null,
        // because addView is then called on it.
        android.view.View root = inflater.inflate(R.layout.recyclerList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerViewBinding bind(@NonNull android.view.View rootView) {
        // The only place a null root is rejected; a non-null root of another type fails the cast
        // below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView recyclerView = (RecyclerView) rootView;
        return new RecyclerViewBinding(recyclerView, recyclerView);
    }
}
