/*
 * ViewBinding for a dialog list row whose root is a FrameLayout. bind looks up ten children by
 * resource id in a fixed order and stops at the first one missing, throwing a NullPointerException
 * that names it. Eight of the ten are kept in fields; the preview card and the progress bar are
 * only checked for presence. The accessors at the end expose some fields under other names, and
 * getProgressContainer searches the root again on each call.
 */
package app.chat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.telvolin.design.Avatar;

public final class DialogItemBinding implements ViewBinding {
    public final Avatar avatar;
    public final TextView badgeView;
    public final CardView cardView;
    public final ConstraintLayout layout;
    public final AppCompatImageView iconView;
    public final TextView subtitleView;
    public final TextView timeView;
    public final TextView titleView;
    public final FrameLayout root;

    /**
     * Constructor arguments run in a different order from the fields: the third to sixth fill the
     * title, subtitle, icon and time fields, which bind takes from dialogTitle, dialogSubtitle,
     * dialogImagePreview and dialogName.
     */
    public DialogItemBinding(FrameLayout frameLayout, ConstraintLayout constraintLayout, TextView textView, TextView textView2, AppCompatImageView appCompatImageView, TextView textView3, Avatar avatar, CardView cardView, TextView textView4) {
        this.root = frameLayout;
        this.layout = constraintLayout;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.iconView = appCompatImageView;
        this.timeView = textView3;
        this.avatar = avatar;
        this.cardView = cardView;
        this.badgeView = textView4;
    }

    public static DialogItemBinding bind(View view) {
        // id always holds the id looked up last, so the exception at the end can name exactly the
        // view that was missing.
        int id = R_ids.dialogLayout;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (constraintLayout != null) {
            // The cast happens only after the first child is found; a root that is not a
            // FrameLayout throws ClassCastException.
            FrameLayout frameLayout = (FrameLayout) view;
            id = R_ids.dialogTitle;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R_ids.dialogSubtitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    id = R_ids.dialogImagePreview;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                    if (appCompatImageView != null) {
                        id = R_ids.dialogPreviewCard;
                        // Presence check only: this card is not stored, and getAttachmentContainer
                        // returns the dialogAttachment card instead.
                        if ((CardView) ViewBindings.findChildViewById(view, id) != null) {
                            id = R_ids.dialogProgress;
                            // Presence check only: the progress bar is not stored and is found
                            // again by getProgressContainer.
                            if ((ProgressBar) ViewBindings.findChildViewById(view, id) != null) {
                                id = R_ids.dialogName;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView3 != null) {
                                    id = R_ids.dialogAvatar;
                                    Avatar avatar = (Avatar) ViewBindings.findChildViewById(view, id);
                                    if (avatar != null) {
                                        id = R_ids.dialogAttachment;
                                        CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
                                        if (cardView != null) {
                                            id = R_ids.dialogBadge;
                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (textView4 != null) {
                                                // Reached only when all ten lookups returned a view.
                                                return new DialogItemBinding(frameLayout, constraintLayout, textView, textView2, appCompatImageView, textView3, avatar, cardView, textView4);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if dialogAvatar is absent, the lookups stop there and id still holds
        // dialogAvatar, so the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    // The names by which the adapter reads the operator's image row.
    public CardView getAttachmentContainer() {
        // Returns the card bound from dialogAttachment.
        return cardView;
    }
    public Avatar getOperatorImg() {
        // Returns the avatar bound from dialogAvatar.
        return avatar;
    }
    public TextView getName() {
        // Returns the view bound from dialogName, which is stored in the timeView field.
        return timeView;
    }
    public android.view.View getProgressContainer() {
        // Not cached: each call searches the tree from root, so a view removed after binding
        // yields null here.
        return root.findViewById(R_ids.dialogProgress);
    }
    public AppCompatImageView getImagePreview() {
        // Returns the image view bound from dialogImagePreview.
        return iconView;
    }
}
