/*
 * View binding for a frame layout that holds one MTSCell. bind wraps an already inflated view
 * instead of inflating one.
 */
package app.chat;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.cells.MTSCell;

public final class FrameLayoutCellBinding implements ViewBinding {
    public final FrameLayout root;

    public final MTSCell cell;

    public FrameLayoutCellBinding(FrameLayout root, MTSCell cell) {
        this.root = root;
        this.cell = cell;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static FrameLayoutCellBinding bind(View view) {
        int id = R_ids.cell;
        MTSCell cell = (MTSCell) ViewBindings.findChildViewById(view, id);
        // A missing cell child raises NullPointerException naming the expected id. A root that is
        // not a FrameLayout fails at the cast below with ClassCastException.
        if (cell == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            return new FrameLayoutCellBinding((FrameLayout) view, cell);
        }
    }
}
