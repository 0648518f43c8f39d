package ru.telvolin.profile.ui.common;

import android.content.Context;

import androidx.lifecycle.L_2;

/**
 * Contract for a host of profile web pages; attach and release each take a Context.
 */
public interface ProfileWebHost {
    L_2 getBackHandler();

    void openPage(String url, String title, String fragmentTag);

    void attach(Context context);

    void release(Context context);
}
