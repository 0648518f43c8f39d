package ru.telvolin.sso.logger;

import org.jetbrains.annotations.NotNull;

/**
 * Receives each SSOLog entry passed to log.
 */
public interface SSOLogger {
    void log(@NotNull SSOLog log);
}
