/*
 * Mutable holder of one Integer that starts as null and can be reassigned.
 */
package ru.telvolin.profile.utils;

public final class NullableIntValue {

    public Integer value;
}
