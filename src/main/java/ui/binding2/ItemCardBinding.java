/*
 * View binding for a card item whose root is a Card holding two guidelines, an icon and two text
 * views. inflate builds the layout detached, optionally adds it to the parent, then calls bind.
 * bind resolves the children in a fixed order and throws as soon as one is absent, naming it, so a
 * returned binding always has every field set.
 */
package ui.binding2;

import ru.dortavo.mtsliveapp.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.Card;


public final class ItemCardBinding implements ViewBinding {
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final ImageView iconView;
    @NonNull
    private final Card rootView;
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView descriptionText;

    private ItemCardBinding(@NonNull Card rootView, @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
            @NonNull ImageView iconView, @NonNull TextView titleText, @NonNull TextView descriptionText) {
        this.rootView = rootView;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.iconView = iconView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    @NonNull
    public static ItemCardBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress; if the end guideline is missing after the start
        // guideline was found, id holds the end guideline's id and the exception names it.
        int id = R.id.CARD_START_GUIDELINE;
        Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (startGuideline != null) {
            id = R.id.CARD_END_GUIDELINE;
            Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (endGuideline != null) {
                id = R.id.CARD_ICON_VIEW;
                ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (iconView != null) {
                    id = R.id.CARD_TITLE_TEXT;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = R.id.CARD_DESCRIPTION_TEXT;
                        TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (descriptionText != null) {
                            // The root cast to Card happens only after all five lookups succeed;
                            // any other root type throws ClassCastException.
                            return new ItemCardBinding((Card) rootView, startGuideline, endGuideline, iconView, titleText, descriptionText);
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup; id still names the missing view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps the returned view the layout root for bind, while the parent
        // still provides layout params; the parent is required when attachToParent is true.
        View root = inflater.inflate(R.layout.ITEM_CARD, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public Card getRoot() {
        return this.rootView;
    }
}
