/*
 * Declares one operation, launch, which takes a non-null Activity as its context.
 */
package ru.telvolin.sso.sms;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

public interface IncomingSmsListener {

    void launch(@NotNull Activity context);
}
