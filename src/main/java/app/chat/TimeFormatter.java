/*
 * Formats the current time in milliseconds through the given DateFormatter's formatIsoTimestamp.
 */
package app.chat;

import java.util.Calendar;

public abstract class TimeFormatter {
    public static String formatNow(DateFormatter dateFormatter) {
        return dateFormatter.formatIsoTimestamp(Calendar.getInstance().getTimeInMillis());
    }
}
