/*
 * Wraps an already inflated ticket layout: bind casts the given view to LinearLayout, finds the
 * seven child views by id, and the constructor stores them in public final fields that callers
 * read directly. bind checks none of the lookups, so an id absent from the tree leaves its field
 * null.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import ru.dortavo.mtsliveapp.R;

/**
 * Binding of ticket: the ticket viewer's close and share buttons, its pages, the page buttons and
 * number, and the loading spinner.
 */
public final class TicketBinding implements ViewBinding {
    public final LinearLayout root;
    public final Button closeButton;
    public final Button shareButton;
    public final RecyclerView pagesView;
    public final Button previousButton;
    public final TextView pageNumberText;
    public final Button nextButton;
    public final ProgressBar progressBar;

    private TicketBinding(LinearLayout root, Button closeButton, Button shareButton, RecyclerView pagesView,
            Button previousButton, TextView pageNumberText, Button nextButton, ProgressBar progressBar) {
        this.root = root;
        this.closeButton = closeButton;
        this.shareButton = shareButton;
        this.pagesView = pagesView;
        this.previousButton = previousButton;
        this.pageNumberText = pageNumberText;
        this.nextButton = nextButton;
        this.progressBar = progressBar;
    }

    @Override
    public LinearLayout getRoot() {
        // The same view that was passed to bind.
        return root;
    }

    public static TicketBinding bind(View view) {
        // A view that is not a LinearLayout fails here with ClassCastException, as does any child
        // whose class differs from its parameter's type.
        return new TicketBinding((LinearLayout) view, view.findViewById(R.id.ticketCloseButton),
                view.findViewById(R.id.ticketShareButton), view.findViewById(R.id.ticketPages),
                view.findViewById(R.id.ticketPreviousButton), view.findViewById(R.id.ticketPageNumber),
                view.findViewById(R.id.ticketNextButton), view.findViewById(R.id.ticketProgress));
    }
}
