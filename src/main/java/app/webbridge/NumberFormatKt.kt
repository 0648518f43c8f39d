/*
 * Formats an Int with non-breaking spaces between thousands groups; lower groups are zero-padded,
 * so 1005 gives "005" then "1", yielding "1 005".
 */
package app.webbridge

internal fun Int.formatWithSpaces(): String {
    if (this == 0) return "0"
    val stringBuilder = StringBuilder()
    if (this < 1000) {
        stringBuilder.insert(0, this)
    } else {
        val threadDigits = "%03d"
        var n = this
        while (n != 0) {
            val m = n % 1000
            n /= 1000
            if (n != 0) {
                stringBuilder.insert(0, "\u00a0" + threadDigits.format(m))
            } else {
                stringBuilder.insert(0, m)
            }

        }
    }

    return stringBuilder.toString()
}
