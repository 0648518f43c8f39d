/*
 * Binds a FrameLayout root to its one required child, a counter view found by resource id. bind
 * fails fast with a NullPointerException naming the missing id, so a wrong layout fails at bind
 * time rather than on first use. getRoot hands back the same root that was passed in.
 */
package app.chat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;

import ru.telvolin.design.cells.MTSCellCounterWithData;

public final class CellCounterBinding implements ViewBinding {
    public final MTSCellCounterWithData counter;
    public final FrameLayout root;

    public CellCounterBinding(FrameLayout frameLayout, MTSCellCounterWithData counter) {
        this.root = frameLayout;
        this.counter = counter;
    }

    public static CellCounterBinding bind(View view) {
        int id = R_ids.counter;
        MTSCellCounterWithData counter = (MTSCellCounterWithData) ViewBindings.findChildViewById(view, id);
        if (counter != null) {
            // The root view is cast here, so a root that is not a FrameLayout throws
            // ClassCastException even when the counter exists.
            return new CellCounterBinding((FrameLayout) view, counter);
        }
        // Reached only when the child lookup returns null; the message uses the resource name of
        // the id that was searched for.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
