/*
 * Contract for a host that opens a page by URL, title and fragment tag, exposes a back-handler
 * LiveData, and is attached to and released from a Context.
 */
package ru.telvolin.profile.ui.common;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

public interface ProfileWebHost {
    MutableLiveData<ProfileBase> getBackHandler();

    void openPage(String url, String title, String fragmentTag);

    void attach(Context context);

    void release(Context context);
}
