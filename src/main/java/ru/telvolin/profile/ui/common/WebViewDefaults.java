package ru.telvolin.profile.ui.common;

/**
 * Declares no members; being final, it cannot be subclassed.
 */
public final class WebViewDefaults {
}
