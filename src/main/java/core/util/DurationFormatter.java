/*
 * Formats a millisecond duration as a signed string of day, hour, minute, second and millisecond
 * units and prints it to a PrintWriter. Every print method ends in printDurationPadded. It holds a
 * class-wide lock while formatDuration fills the shared static char buffer and the filled part is
 * copied into a String, so concurrent callers cannot overwrite each other's characters. When a
 * field length is given, computeDigitsWidth first predicts the output width so leading spaces can
 * be written before the text. appendDigits then writes each unit, zero-padding the inner ones.
 */
package core.util;

import java.io.PrintWriter;

public final class DurationFormatter {
    private static final Object lock = new Object();
    /**
     * Shared by every caller and only touched under lock; it is replaced by a larger array when
     * fieldLen exceeds its length and never shrinks.
     */
    private static char[] buffer = new char[24];

    /**
     * Predicts what appendDigits will write for one unit: the digit count plus the suffix length,
     * or 0 when the unit is skipped. For example, amount 5 with suffixLength 1, always true and
     * zeroPad 2 gives 3, matching "05h".
     */
    private static int computeDigitsWidth(int amount, int suffixLength, boolean always, int zeroPad) {
        if (amount > 99 || (always && zeroPad >= 3)) {
            return suffixLength + 3;
        }
        if (amount > 9 || (always && zeroPad >= 2)) {
            return suffixLength + 2;
        }
        if (always || amount > 0) {
            return suffixLength + 1;
        }
        return 0;
    }

    public static void printDuration(long duration, PrintWriter printWriter) {
        printDurationPadded(duration, printWriter, 0);
    }

    public static void printDurationOffset(long time, long now, PrintWriter printWriter) {
        // A time of 0 is shown as "--". Any other time prints time minus now, so a time before now
        // gets a '-' sign.
        if (time == 0) {
            printWriter.print("--");
        } else {
            printDurationPadded(time - now, printWriter, 0);
        }
    }

    public static void printDurationPadded(long duration, PrintWriter printWriter, int fieldLen) {
        synchronized (lock) {
            printWriter.print(new String(buffer, 0, formatDuration(duration, fieldLen)));
        }
    }

    // Writes the duration into the shared buffer as e.g. "+1d2h3m4s5ms", left-padded to fieldLen, and returns its length.
    private static int formatDuration(long duration, int fieldLen) {
        if (buffer.length < fieldLen) {
            buffer = new char[fieldLen];
        }
        char[] chars = buffer;
        // A zero duration prints a bare "0" with no sign or unit, right-aligned in fieldLen.
        if (duration == 0) {
            int pos = 0;
            int padding = fieldLen - 1;
            while (pos < padding) {
                chars[pos] = ' ';
                pos++;
            }
            chars[pos] = '0';
            return pos + 1;
        }
        char sign;
        if (duration > 0) {
            sign = '+';
        } else {
            duration = -duration;
            sign = '-';
        }
        // Trace for 90061005: millis 5, seconds 90061, days 1 leaving 3661, hours 1 leaving 61,
        // minutes 1 leaving 1. With fieldLen 0 this prints "+1d1h1m1s5ms".
        int millis = (int) (duration % 1000L);
        int seconds = (int) Math.floor(duration / 1000L);
        int days;
        if (seconds >= 86400) {
            days = seconds / 86400;
            seconds -= 86400 * days;
        } else {
            days = 0;
        }
        int hours;
        if (seconds >= 3600) {
            hours = seconds / 3600;
            seconds -= hours * 3600;
        } else {
            hours = 0;
        }
        int minutes;
        if (seconds >= 60) {
            minutes = seconds / 60;
            seconds -= minutes * 60;
        } else {
            minutes = 0;
        }
        int pos;
        if (fieldLen != 0) {
            int width = computeDigitsWidth(days, 1, false, 0);
            width += computeDigitsWidth(hours, 1, width > 0, 2);
            width += computeDigitsWidth(minutes, 1, width > 0, 2);
            width += computeDigitsWidth(seconds, 1, width > 0, 2);
            // Milliseconds are always counted, with a two-character "ms" suffix; the extra 1 is
            // the sign character.
            width += computeDigitsWidth(millis, 2, true, width > 0 ? 3 : 0) + 1;
            pos = 0;
            // Spaces fill only the gap up to fieldLen; text that is already wider than fieldLen
            // gets no padding.
            for (; width < fieldLen; width++) {
                chars[pos] = ' ';
                pos++;
            }
        } else {
            pos = 0;
        }
        chars[pos] = sign;
        int start = pos + 1;
        boolean pretty = fieldLen != 0;
        // Days are skipped when zero and never zero-padded. Each later unit is forced once any
        // earlier unit was written (end != start), so 1 day and 5 ms in padded mode prints
        // "+1d00h00m00s005ms".
        int end = appendDigits(chars, days, 'd', start, false, 0);
        end = appendDigits(chars, hours, 'h', end, end != start, pretty ? 2 : 0);
        end = appendDigits(chars, minutes, 'm', end, end != start, pretty ? 2 : 0);
        end = appendDigits(chars, seconds, 's', end, end != start, pretty ? 2 : 0);
        end = appendDigits(chars, millis, 'm', end, true, pretty && end != start ? 3 : 0);
        chars[end] = 's';
        return end + 1;
    }

    /**
     * Writes up to three digits of amount plus suffix at pos and returns the index after them.
     * When always is false and amount is 0, nothing is written and pos comes back unchanged.
     */
    private static int appendDigits(char[] chars, int amount, char suffix, int pos, boolean always, int zeroPad) {
        if (always || amount > 0) {
            int next;
            if ((always && zeroPad >= 3) || amount > 99) {
                int hundreds = amount / 100;
                // Adding 48 turns a digit 0 to 9 into the ASCII characters '0' to '9'.
                chars[pos] = (char) (hundreds + 48);
                next = pos + 1;
                amount -= hundreds * 100;
            } else {
                next = pos;
            }
            // The pos != next test forces a tens digit after a hundreds digit, so 105 prints as
            // "105" and not "15".
            if ((always && zeroPad >= 2) || amount > 9 || pos != next) {
                int tens = amount / 10;
                chars[next] = (char) (tens + 48);
                next++;
                amount -= tens * 10;
            }
            chars[next] = (char) (amount + 48);
            chars[next + 1] = suffix;
            pos = next + 2;
        }
        return pos;
    }
}
