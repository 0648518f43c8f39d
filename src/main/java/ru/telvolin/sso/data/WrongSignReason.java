package ru.telvolin.sso.data;

import m8.a_2;
import m8.b_2;

import org.jetbrains.annotations.NotNull;

public enum WrongSignReason {
    THIS_APP,
    ANOTHER_APP;

    /**
     * Built once; getEntries always hands back this single instance.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    @NotNull
    public static a_2<WrongSignReason> getEntries() {
        return $ENTRIES;
    }
}
