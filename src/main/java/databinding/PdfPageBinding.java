/*
 * Holds one inflated PDF page: its FrameLayout root and the image view the page is drawn into.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import ru.dortavo.mtsliveapp.R;

/**
 * Binding of pdf_page: one rendered page.
 */
public final class PdfPageBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView pageImage;

    private PdfPageBinding(FrameLayout root, ImageView pageImage) {
        this.root = root;
        this.pageImage = pageImage;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static PdfPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent goes straight to the inflater. The cast throws ClassCastException if the
        // returned view is not a FrameLayout.
        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.pdf_page, parent, attachToParent);
        return new PdfPageBinding(view, view.findViewById(R.id.pageImage));
    }
}
