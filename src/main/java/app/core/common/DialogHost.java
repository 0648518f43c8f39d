/*
 * Lets an implementer keep one DialogFragment; dismissDialog dismisses it, tolerating saved state,
 * and always clears the stored reference.
 */
package app.core.common;

import androidx.fragment.app.DialogFragment;

public interface DialogHost {
    DialogFragment getDialog();

    void setDialog(DialogFragment value);

    default void dismissDialog() {
        DialogFragment dialog = getDialog();
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
        setDialog(null);
    }
}
