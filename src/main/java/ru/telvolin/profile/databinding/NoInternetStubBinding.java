package ru.telvolin.profile.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import ru.dortavo.mtsliveapp.R;

/**
 * Binding of mts_profile_no_internet_view: the no-internet stub: its retry button. The layout's views are merged into the view that inflates it.
 */
public final class NoInternetStubBinding implements ViewBinding {
    private final ViewGroup root;
    public final TextView btnUpdate;

    private NoInternetStubBinding(ViewGroup root, TextView btnUpdate) {
        this.root = root;
        this.btnUpdate = btnUpdate;
    }

    @Override
    public ViewGroup getRoot() {
        return root;
    }

    public static NoInternetStubBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.mts_profile_no_internet_view, parent, true);
        return new NoInternetStubBinding(parent, parent.findViewById(R.id.btn_update));
    }
}
