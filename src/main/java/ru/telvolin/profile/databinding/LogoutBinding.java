package ru.telvolin.profile.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import ru.dortavo.mtsliveapp.R;

/**
 * Binding of mts_profile_logout_view: the logout view: its button. The layout's views are merged into the view that inflates it.
 */
public final class LogoutBinding implements ViewBinding {
    private final ViewGroup root;
    public final TextView logoutButton;

    private LogoutBinding(ViewGroup root, TextView logoutButton) {
        this.root = root;
        this.logoutButton = logoutButton;
    }

    @Override
    public ViewGroup getRoot() {
        return root;
    }

    public static LogoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.mts_profile_logout_view, parent, true);
        return new LogoutBinding(parent, parent.findViewById(R.id.logout_button));
    }
}
