/*
 * Masks an int down to its lowest four bits, so 0x37 yields 7.
 */
package core.util;

import android.annotation.SuppressLint;

public class ModeBits {
    @SuppressLint({"WrongConstant"})
    public static int lowNibble(int value) {
        return value & 15;
    }
}
