package ru.telvolin.design

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.DigitsKeyListener
import androidx.annotation.Keep as e_2

/**
 * Decimal digits filter that limits the count of digits after the decimal point
 */
@e_2
internal class DigitsFilter : DigitsKeyListener(false, true) {

    /**
     * Max count of digits after the decimal point
     */
    private var maxIntegerDigits = 10

    /**
     * Returns "" to reject the edit. Otherwise returns the accepted part of the replacement.
     */
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        var filtered: CharSequence = source
        var newStart = start
        var newEnd = end
        // A non-null super result replaces the source, and the range then covers that whole
        // result.
        val superFiltered = super.filter(source, start, end, dest, dstart, dend)
        if (superFiltered != null) {
            filtered = superFiltered
            newStart = 0
            newEnd = superFiltered.length
        }

        val replaced = newEnd - newStart
        // Pure deletions are always accepted.
        if (replaced == 0) {
            return filtered
        }

        // Only the first point in the current text counts.
        val dotPos = dest.indexOfFirst { it == '.' }

        val destLength = dest.length

        // Inserting after the point: the fraction length becomes destLength - dotPos - 1 +
        // replaced - (dend - dstart). For example, "1.23" plus one digit gives 3.
        if (dotPos != -1 && dstart > dotPos) {
            return if (destLength - dotPos + replaced - 1 - (dend - dstart) > maxIntegerDigits) {
                ""
            } else {
                SpannableStringBuilder(filtered, newStart, newEnd)
            }
        }

        // An inserted point counts its trailing inserted characters plus the text after dend. For
        // example, ".5" typed at the end of "12" gives 1.
        for (i in newStart until newEnd) {
            if (filtered[i] == '.') {
                if (destLength - dend + (newEnd - i) - 1 > maxIntegerDigits) {
                    return ""
                }
                break
            }
        }

        return SpannableStringBuilder(filtered, newStart, newEnd)
    }
}
