/*
 * Holds two fixed int constants, firstId and secondId, and nothing else.
 */
package app.res.ids;

public final class StringResIds {
    public static final int firstId = 2132017882;
    public static final int secondId = 2132017899;
}
