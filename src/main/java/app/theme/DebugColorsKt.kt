package app.theme

import R.i_2
import q0.v0_2

/**
 * Builds a color set where every slot uses the same debug color.
 */
fun create(
        isDark: Boolean,
        color: Long = v0_2.b.c()
): i_2 {
    // All twelve color slots get the same value, followed by !isDark and null.
    return i_2(
            color, color, color, color, color, color,
            color, color, color, color, color, color,
            !isDark, null
    )
}
