/*
 * Static helper that writes the given presenter straight into the activity's presenter field,
 * replacing any earlier one.
 */
package app.ui.webpresenter;

import ru.telvolin.push.presentation.browser.SdkWebActivity;
import ru.telvolin.push.presentation.ui.Contract;

public final class WebActivityPresenterSetter {

    public static void setPresenter(SdkWebActivity activity, Contract.Presenter presenter) {
        activity.presenter = presenter;
    }
}
