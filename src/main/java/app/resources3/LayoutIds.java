/*
 * Holds a single constant int resource identifier for a layout.
 */
package app.resources3;

/**
 * Resource identifiers.
 */
public final class LayoutIds {

    public static final int layoutOne = 0x7f0d014e;
}
