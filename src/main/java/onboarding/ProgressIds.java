/*
 * Exposes each view id of the onboarding dialog's progress_layout as a static int constant taken
 * from the generated R class, one constant per view.
 */
package onboarding;

import ru.dortavo.mtsliveapp.R;

/** The view ids of the onboarding dialog (progress_layout). */
public final class ProgressIds {
    public static final int closeButton = R.id.closeButton;
    public static final int startGuideline = R.id.startGuideline;
    public static final int endGuideline = R.id.endGuideline;
    public static final int imageView = R.id.imageView;
    public static final int progressLayer = R.id.progressLayer;
    public static final int progressBarOne = R.id.progressBarOne;
    public static final int progressBarTwo = R.id.progressBarTwo;
    public static final int progressBarThree = R.id.progressBarThree;
    public static final int progressBarFour = R.id.progressBarFour;
    public static final int titleText = R.id.titleText;
    public static final int subtitleText = R.id.subtitleText;

    /**
     * Private and empty, so no instance can be made from outside; the class only carries its
     * constants.
     */
    private ProgressIds() {
    }
}
