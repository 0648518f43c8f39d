/*
 * Returns the current epoch milliseconds, but first throws NullPointerException if dateFormatter
 * is null.
 */
package app.chat;

import java.util.Calendar;

public abstract class TimeUtils {

    public static long currentTimeMillis(DateFormatter dateFormatter) {
        dateFormatter.getClass();
        return Calendar.getInstance().getTimeInMillis();
    }
}
