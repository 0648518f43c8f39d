/*
 * View binding for a file message row. bind looks up each required child of the root by ID in a
 * fixed nested order and builds the binding only when all of them are found. It stops at the first
 * miss and reports that view by resource name in a NullPointerException. The upload progress bar
 * is required by bind but not kept, so getProgressContainer looks it up again from the root. The
 * accessors at the end expose the same views under the adapter's names.
 */
package app.chat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.telvolin.design.Avatar;
import ru.telvolin.support_chat.ui.FileIconView;

public final class FileMessageBinding implements ViewBinding {
    /**
     * The root is the bound view itself, cast to FrameLayout.
     */
    public final FrameLayout rootView;
    public final Avatar senderAvatar;
    public final TextView sendingTime;
    public final ConstraintLayout uploadStatusContainer;
    public final FileIconView uploadStatusFileIcon;
    public final TextView uploadStatusFileName;
    public final TextView uploadStatusSize;
    public final CardView uploadStatusView;
    public final TextView uploadingStatus;

    public static FileMessageBinding bind(View view) {
        // id tracks the view being looked up, so the error names the missing one
        int id = ViewIds.uploadStatusContainer;
        // findChildViewById searches the view's descendants and returns null when none has this
        // ID.
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (constraintLayout != null) {
            // The cast comes after the first lookup, so a missing container is reported before a
            // non-FrameLayout root fails with ClassCastException.
            FrameLayout frameLayout = (FrameLayout) view;
            id = ViewIds.sendingTime;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = ViewIds.uploadStatusFileIcon;
                FileIconView fileIconView = (FileIconView) ViewBindings.findChildViewById(view, id);
                if (fileIconView != null) {
                    id = ViewIds.uploadStatusFileName;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        id = ViewIds.uploadStatusProgress;
                        // The progress bar must exist for bind to succeed, yet it is not passed to
                        // the constructor.
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                        if (progressBar != null) {
                            id = ViewIds.uploadStatusSize;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView3 != null) {
                                id = ViewIds.senderAvatar;
                                Avatar avatar = (Avatar) ViewBindings.findChildViewById(view, id);
                                if (avatar != null) {
                                    id = ViewIds.uploadStatusView;
                                    CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
                                    if (cardView != null) {
                                        id = ViewIds.uploadingStatus;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView4 != null) {
                                            return new FileMessageBinding(frameLayout, constraintLayout, textView, fileIconView, textView2, textView3, avatar, cardView, textView4);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if the ID has no resource name, which
        // replaces the NullPointerException below.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Parameter order differs from field order. bind passes the views in this order, so any
     * reordering here must be matched there.
     */
    public FileMessageBinding(FrameLayout frameLayout, ConstraintLayout constraintLayout, TextView textView, FileIconView fileIconView, TextView textView2, TextView textView3, Avatar avatar, CardView cardView, TextView textView4) {
        this.rootView = frameLayout;
        this.uploadStatusContainer = constraintLayout;
        this.sendingTime = textView;
        this.uploadStatusFileIcon = fileIconView;
        this.uploadStatusFileName = textView2;
        this.uploadStatusSize = textView3;
        this.senderAvatar = avatar;
        this.uploadStatusView = cardView;
        this.uploadingStatus = textView4;
    }

    // The names by which the adapter reads the operator's document row.
    public androidx.cardview.widget.CardView getAttachmentContainer() {
        // The attachment container is the upload status card.
        return uploadStatusView;
    }
    public ru.telvolin.design.Avatar getOperatorImg() {
        // The operator image is the sender avatar view.
        return senderAvatar;
    }
    public TextView getName() {
        // getName returns the uploadingStatus text view. The file name is read through getNameView
        // instead.
        return uploadingStatus;
    }
    public android.view.View getProgressContainer() {
        // Searched on every call because bind keeps no reference. Returns null if the root no
        // longer holds a view with this ID.
        return rootView.findViewById(ViewIds.uploadStatusProgress);
    }
    public TextView getNameView() {
        return uploadStatusFileName;
    }
    public FileIconView getIconView() {
        return uploadStatusFileIcon;
    }
    /**
     * The date is shown in the sendingTime view.
     */
    public TextView getDateView() {
        return sendingTime;
    }
    public TextView getStatusView() {
        // getStatusView returns the file size text view.
        return uploadStatusSize;
    }
}
