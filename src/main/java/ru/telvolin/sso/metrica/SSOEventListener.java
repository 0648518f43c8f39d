/*
 * Receives each SSOEvent passed to onNewEvent.
 */
package ru.telvolin.sso.metrica;

import org.jetbrains.annotations.NotNull;

public interface SSOEventListener {
    void onNewEvent(@NotNull SSOEvent event);
}
