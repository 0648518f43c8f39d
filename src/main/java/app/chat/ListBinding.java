/*
 * View binding for the answer_list layout that keeps the parent view as root along with the
 * RecyclerView found inside it. inflate attaches the layout to the given parent and then looks the
 * list up by its id. If the view is missing, it throws NullPointerException naming the resource
 * rather than returning a binding with no list.
 */
package app.chat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ListBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final RecyclerView recyclerView;

    public ListBinding(@NonNull View root, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    /**
     * Inflates layout answer_list into parent and binds it; the returned binding's root is parent
     * itself, not a new view.
     */
    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // This explicit check fails fast with "parent" as the message before any inflation
        // happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        } else {
            // Passing parent attaches the inflated views to it, which is why the lookup searches
            // parent and why parent becomes the root.
            inflater.inflate(ru.dortavo.mtsliveapp.R.layout.answer_list, parent);
            int id = R_ids.answersList;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(parent, id);
            if (recyclerView == null) {
                // The message carries the resource name rather than the numeric id, so the failure
                // shows which view is missing.
                String resourceName = parent.getResources().getResourceName(id);
                String missingId = "Missing required view with ID: ".concat(resourceName);
                throw new NullPointerException(missingId);
            } else {
                return new ListBinding(parent, recyclerView);
            }
        }
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }
}
