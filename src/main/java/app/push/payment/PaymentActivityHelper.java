/*
 * Injects a presenter by assigning it straight to the activity's presenter field, overwriting
 * whatever it held.
 */
package app.push.payment;

import ru.telvolin.push.presentation.payment.PaymentActivity;
import ru.telvolin.push.presentation.ui.Contract;

public final class PaymentActivityHelper {

    public static void setPresenter(PaymentActivity activity, Contract.Presenter presenter) {
        activity.presenter = presenter;
    }
}
