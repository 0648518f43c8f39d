/*
 * Inflates the sheet container and looks up its title, close icon and fragment container once, so
 * callers reach them as plain fields. Each field stays null if the layout lacks that id.
 */
package ru.telvolin.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import ru.dortavo.mtsliveapp.R;

/**
 * Binding of mts_profile_fragment_bottom_sheet_container: a title row with a close icon over the
 * content fragment's container.
 */
public final class BottomSheetContainerBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvPageTitle;
    public final ImageView icClose;
    public final FrameLayout fragmentContainer;

    private BottomSheetContainerBinding(LinearLayout root, TextView tvPageTitle, ImageView icClose, FrameLayout fragmentContainer) {
        this.root = root;
        this.tvPageTitle = tvPageTitle;
        this.icClose = icClose;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * With attachToParent true, LayoutInflater returns the parent, not the layout's root, so the
     * cast and lookups below then act on the parent. With false, they act on the inflated root.
     */
    public static BottomSheetContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.mts_profile_fragment_bottom_sheet_container, parent, attachToParent);
        // The cast needs the returned view to be a LinearLayout, or it throws ClassCastException.
        return new BottomSheetContainerBinding((LinearLayout) view, view.findViewById(R.id.tvPageTitle),
                view.findViewById(R.id.icClose), view.findViewById(R.id.fragment_container));
    }
}
