/*
 * Immutable holder of a single int that is fixed at construction.
 */
package ru.telvolin.profile.utils;

public final class IntValue {

    public final int value;

    public IntValue(int value) {
        this.value = value;
    }
}
