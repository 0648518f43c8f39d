/*
 * Groups two compile-time int constants, inlined at each reference.
 */
package app.res.ids2;

public final class PluralResIds {
    public static final int firstId = 2131952520;
    public static final int secondId = 2131952521;
}
