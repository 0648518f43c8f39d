/*
 * Holds a single constant int resource identifier for a string.
 */
package app.resources3;

/**
 * Resource identifiers.
 */
public final class StringIds {

    public static final int stringOne = 0x7f110000;
}
