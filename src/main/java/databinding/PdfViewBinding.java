/*
 * Gives typed access to the PDF viewer's views. bind is the only factory and takes a view tree the
 * caller has already inflated; there is no inflate method here.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import ru.dortavo.mtsliveapp.R;

/**
 * Binding of pdf_view: the PDF viewer's close button, title and list of pages.
 */
public final class PdfViewBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageButton closeButton;
    public final TextView titleText;
    public final RecyclerView pagesListView;

    private PdfViewBinding(LinearLayout root, ImageButton closeButton, TextView titleText, RecyclerView pagesListView) {
        this.root = root;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.pagesListView = pagesListView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static PdfViewBinding bind(View view) {
        // The given view is itself the root and must be a LinearLayout. The close button, title
        // and page list are looked up by id beneath it.
        return new PdfViewBinding((LinearLayout) view, view.findViewById(R.id.closeButton),
                view.findViewById(R.id.titleText), view.findViewById(R.id.pagesListView));
    }
}
