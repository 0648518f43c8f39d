/*
 * Log categories, each carrying a fixed lowercase label that is used wherever the constant is
 * turned into text.
 */
package ru.telvolin.sso.logger;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SSOLogCategory {
    WEBVIEW("webview"),
    HTTP_CLIENT("http"),
    USER("user"),
    SEAMLESS("seamless"),
    ACCOUNT_MANAGER("account_manager"),
    SYSTEM("system"),
    WORKER("worker");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String category;

    /**
     * The label is fixed per constant and cannot change afterward.
     */
    SSOLogCategory(String str) {
        this.category = str;
    }

    @NotNull
    public static EnumEntries<SSOLogCategory> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getCategory() {
        return this.category;
    }

    @Override
    @NotNull
    public String toString() {
        // String concatenation and logging print the label, such as "http" for HTTP_CLIENT, rather
        // than the constant name.
        return this.category;
    }
}
