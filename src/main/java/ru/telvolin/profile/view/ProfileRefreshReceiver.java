/*
 * A broadcast receiver bound to one profile view that calls refresh on that view for every
 * broadcast, ignoring the intent's action and extras.
 */
package ru.telvolin.profile.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ProfileRefreshReceiver extends BroadcastReceiver {

    public final MtsProfileView view;

    public ProfileRefreshReceiver(MtsProfileView view){
        super();
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        view.refresh();
    }
}
