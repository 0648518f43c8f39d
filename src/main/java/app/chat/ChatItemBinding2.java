/*
 * Binds a chat-row layout. bind looks up each required child view by ID and wraps the views it
 * keeps in an instance whose root is the passed view; the getters at the end expose those views
 * under the adapter's names. Every lookup must succeed: the first null ends the chain, and the
 * resource name of the ID being searched goes into a NullPointerException. The progress view is
 * checked during bind but not stored, and getProgressContainer finds it again on each call.
 */
package app.chat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dortavo.mtsliveapp.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ChatItemBinding2 implements ViewBinding {

    public final ConstraintLayout container;
    public final TextView dateText;
    public final AppCompatImageView avatarView;
    public final CardView cardView;

    public final ImageView iconView;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * This is the view passed to bind. bind casts it to ConstraintLayout, so the layout's root
     * must be one.
     */
    public final ConstraintLayout rootView;


    public ChatItemBinding2(ConstraintLayout constraintLayout1, ConstraintLayout constraintLayout2, TextView textView, AppCompatImageView appCompatImageView, CardView cardView, ImageView imageView, TextView textView2, TextView textView3) {
        this.rootView = constraintLayout1;
        this.container = constraintLayout2;
        this.dateText = textView;
        this.avatarView = appCompatImageView;
        this.cardView = cardView;
        this.iconView = imageView;
        this.titleText = textView2;
        this.subtitleText = textView3;
    }


    /**
     * The checks are nested in a fixed order: container, date_text, cl_msg_view, avatar_view,
     * metaLay, msg_view, icon_view, title_text, subtitle_text. The first ID that is missing is the
     * one reported.
     */
    public static ChatItemBinding2 bind(View view) {
        TextView dateText;
        String missing;
        // i always holds the ID of the lookup in progress, so when a check fails the error names
        // exactly that view.
        int i = R.id.container;
        ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(view, i);

        if (container != null) {
            i = R.id.date_text;
            dateText = (TextView) ViewBindings.findChildViewById(view, i);
            if (dateText != null) {
                // cl_msg_view must be present for binding to succeed, but the view found here is
                // not passed to the result.
                i = R.id.cl_msg_view;
                CardView cardViewLay = (CardView) ViewBindings.findChildViewById(view, i);
                if (cardViewLay != null) {
                    i = R.id.avatar_view;
                    AppCompatImageView avatar = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                    if (avatar != null) {
                        // The root is cast only after four lookups succeed. A root that is not a
                        // ConstraintLayout throws ClassCastException here rather than the
                        // missing-view error.
                        ConstraintLayout rootView = (ConstraintLayout) view;
                        i = R.id.metaLay;
                        // metaLay must exist and be a ProgressBar. It is then dropped, and
                        // getProgressContainer looks it up again from rootView.
                        ProgressBar metaLay = (ProgressBar) ViewBindings.findChildViewById(view, i);
                        if (metaLay != null) {
                            i = R.id.msg_view;
                            CardView cardView = (CardView) ViewBindings.findChildViewById(view, i);

                            if (cardView != null) {
                                i = R.id.icon_view;
                                ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, i);

                                if (iconView != null) {
                                    i = R.id.title_text;
                                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (titleText != null) {
                                        i = R.id.subtitle_text;
                                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (subtitleText != null) {
                                            // Arguments follow the constructor order: root first,
                                            // then container, date, avatar, msg_view card, icon,
                                            // title, subtitle.
                                            return new ChatItemBinding2(rootView, container, dateText, avatar,
                                                    cardView, iconView, titleText, subtitleText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // This is reached only when a lookup returned null. For example, if title_text is absent,
        // i is R.id.title_text and the message names that resource.
        String resourceName = view.getResources().getResourceName(i);
        missing = "Missing required view with ID: ".concat(resourceName);
        throw new NullPointerException(missing);

    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    // The names by which the adapter reads the client's image row.
    public android.widget.ImageView getSentAttachmentErrorIcon() {
        return iconView;
    }
    public androidx.cardview.widget.CardView getAttachmentContainer() {
        return cardView;
    }
    public android.view.View getProgressContainer() {
        // Searches the tree under rootView on every call and returns null if no view has that ID.
        return rootView.findViewById(R.id.metaLay);
    }
    public TextView getDate() {
        return dateText;
    }
    public androidx.appcompat.widget.AppCompatImageView getImgPreview() {
        return avatarView;
    }
}
