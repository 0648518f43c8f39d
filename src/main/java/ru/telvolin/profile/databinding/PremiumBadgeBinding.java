package ru.telvolin.profile.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import ru.dortavo.mtsliveapp.R;

/**
 * Binding of mts_profile_premium_badge: the cashback badge: the score and its loading indicator. The layout's views are merged into the view that inflates it.
 */
public final class PremiumBadgeBinding implements ViewBinding {
    private final ViewGroup root;
    public final TextView tvPremiumScore;
    public final ProgressBar badgeProgress;

    private PremiumBadgeBinding(ViewGroup root, TextView tvPremiumScore, ProgressBar badgeProgress) {
        this.root = root;
        this.tvPremiumScore = tvPremiumScore;
        this.badgeProgress = badgeProgress;
    }

    @Override
    public ViewGroup getRoot() {
        return root;
    }

    public static PremiumBadgeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.mts_profile_premium_badge, parent, true);
        return new PremiumBadgeBinding(parent, parent.findViewById(R.id.tv_premium_score), parent.findViewById(R.id.badge_progress));
    }
}
