/*
 * View binding for a file message row. bind resolves eight required children under a
 * ConstraintLayout root and stores seven of them along with the root; the progress bar is only
 * checked for presence. The getters at the end give other names for some of these views, and
 * getProgressContainer looks the progress bar up again on each call.
 */
package app.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.support_chat.ui.FileIconView;

public final class FileMessageItemBinding implements ViewBinding {
    public final CardView cardView;
    public final FileIconView fileIcon;
    public final ImageView iconImage;
    public final TextView nameText;
    public final ConstraintLayout root;
    public final TextView sizeText;
    public final TextView timeText;
    public final ConstraintLayout container;

    /**
     * Arguments arrive in a different order from the field declarations: root, container, name,
     * icon image, file icon, size, card, time.
     */
    public FileMessageItemBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, TextView textView, ImageView imageView, FileIconView fileIconView, TextView textView2, CardView cardView, TextView textView3) {
        this.root = constraintLayout;
        this.container = constraintLayout2;
        this.nameText = textView;
        this.iconImage = imageView;
        this.fileIcon = fileIconView;
        this.sizeText = textView2;
        this.cardView = cardView;
        this.timeText = textView3;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * Children are checked in the order container, nameText, iconImage, fileIcon, sizeText,
     * progressBar, cardView, timeText; id is set to each one before its lookup.
     */
    public static FileMessageItemBinding bind(View view) {
        int id = R_ids.container;
        ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(view, id);
        if (constraintLayout2 != null) {
            id = R_ids.nameText;
            TextView textView2 = ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = R_ids.iconImage;
                ImageView imageView = ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R_ids.fileIcon;
                    FileIconView fileIconView = ViewBindings.findChildViewById(view, id);
                    if (fileIconView != null) {
                        id = R_ids.sizeText;
                        TextView textView3 = ViewBindings.findChildViewById(view, id);
                        if (textView3 != null) {
                            // The root is cast before the progress bar check, so a root that is
                            // not a ConstraintLayout throws ClassCastException.
                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                            id = R_ids.progressBar;
                            // The progress bar must exist for bind to succeed, but its reference
                            // is not kept.
                            if (((ProgressBar) ViewBindings.findChildViewById(view, id)) != null) {
                                id = R_ids.cardView;
                                CardView cardView = ViewBindings.findChildViewById(view, id);
                                if (cardView != null) {
                                    id = R_ids.timeText;
                                    TextView textView = ViewBindings.findChildViewById(view, id);
                                    if (textView != null) {
                                        return new FileMessageItemBinding(constraintLayout, constraintLayout2, textView2, imageView, fileIconView, textView3, cardView, textView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message names the resource of the first missing child, because id is not advanced
        // past a failed lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    // The names by which the adapter reads the client's document row.
    public android.widget.ImageView getErrorIcon() {
        // Returns the same ImageView stored as iconImage.
        return iconImage;
    }
    public android.view.View getProgressContainer() {
        // Searches the root's subtree on every call; bind has already required a progress bar to
        // be present under the root.
        return root.findViewById(R_ids.progressBar);
    }
    public TextView getDate() {
        // Returns the view stored as nameText.
        return nameText;
    }
    public CardView getAttachmentContainer() {
        // Returns the stored CardView.
        return cardView;
    }
}
