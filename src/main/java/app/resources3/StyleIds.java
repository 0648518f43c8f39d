/*
 * Holds a single constant int resource identifier for a style.
 */
package app.resources3;

/**
 * Resource identifiers.
 */
public final class StyleIds {

    public static final int styleOne = 0x7f130111;
}
