/*
 * Returns the device's Android API level from Build.VERSION.SDK_INT as a decimal string, such as
 * "33".
 */
package app.chat;

import android.os.Build;

public abstract class AndroidVersion {

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
