/*
 * Keeps the onboarding dialog's layout resource id in one static constant.
 */
package onboarding;

import ru.dortavo.mtsliveapp.R;

/** The onboarding dialog's layout. */
public final class ProgressLayoutIds {
    public static final int progressLayout = R.layout.progress_layout;

    private ProgressLayoutIds() {
    }
}
