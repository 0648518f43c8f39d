package ru.telvolin.design

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.DigitsKeyListener

/**
 * Decimal input filter restricting the number of digits after the decimal point.
 */
class DecimalDigitsFilter : DigitsKeyListener(false, true) {

  /**
   * Maximum number of digits after the decimal point.
   */
  private var maxDigits = 10

  override fun filter(
      source: CharSequence, start: Int, end: Int,
      dest: Spanned, dstart: Int, dend: Int
  ): CharSequence {
    val s: CharSequence? = super.filter(source, start, end, dest, dstart, dend)
    // Continue with the text returned by the digits filter when it changed the input
    val sourceStart = if (s != null) 0 else start
    val sourceEnd = s?.length ?: end
    val dLen = dest.length
    val len = sourceEnd - sourceStart

    // Deletions insert nothing and pass through unchanged.
    if (len == 0) {
      return s ?: source
    }

    // Decimal point already present before the insertion position
    var pos = 0
    while (pos < dstart) {
      if (dest[pos] == '.') {
        // Digits after the point are the dest text past it, less the replaced range, plus the insertion. For example,
        // "1.234" with 3 characters inserted gives 5 - 2 + 3 = 6. Returning "" rejects the whole
        // insertion.
        return if ((dLen - (dend - dstart) - (pos + 1) + len) > maxDigits) "" else SpannableStringBuilder(s ?: source, sourceStart, sourceEnd)
      }
      pos++
    }

    // Decimal point contained in the inserted text
    var newStart = sourceStart
    while (newStart < sourceEnd) {
      if ((s ?: source)[newStart] != '.') {
        newStart++
        continue
      }
      newStart++ // skip '.'
      val newLen = sourceEnd - newStart
      // Only the text after the inserted point plus the dest text after dend counts toward
      // maxDigits.
      if (dLen - dend + newLen > maxDigits) {
        return ""
      }
      break
    }
    return SpannableStringBuilder(s ?: source, sourceStart, sourceEnd)
  }
}
