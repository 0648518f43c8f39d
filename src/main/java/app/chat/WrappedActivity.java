/*
 * Activity whose base context is the context taken from the given PermissionManager.
 */
package app.chat;

import android.app.Activity;

public final class WrappedActivity extends Activity {
    public WrappedActivity(PermissionManager context) {
        attachBaseContext(context.getContext());
    }
}
