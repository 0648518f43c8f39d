package ru.telvolin.profile.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import ru.dortavo.mtsliveapp.R;
import ru.telvolin.profile.view.MtsProfilePremiumBadge;

/**
 * Binding of mts_profile_premium_widget: the premium widget: its title, the subscription description and the cashback badge. The layout's views are merged into the view that inflates it.
 */
public final class PremiumWidgetBinding implements ViewBinding {
    private final ViewGroup root;
    public final TextView tvTitle;
    public final TextView tvDescription;
    public final MtsProfilePremiumBadge badgePremium;

    private PremiumWidgetBinding(ViewGroup root, TextView tvTitle, TextView tvDescription, MtsProfilePremiumBadge badgePremium) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.badgePremium = badgePremium;
    }

    @Override
    public ViewGroup getRoot() {
        return root;
    }

    public static PremiumWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.mts_profile_premium_widget, parent, true);
        return new PremiumWidgetBinding(parent, parent.findViewById(R.id.tv_title), parent.findViewById(R.id.tv_description), parent.findViewById(R.id.badge_premium));
    }
}
