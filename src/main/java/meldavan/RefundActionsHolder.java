package meldavan;

import X.I0_2;
import X.x_2;

import org.jetbrains.annotations.NotNull;

/**
 * The default given to x_2.d throws IllegalStateException, whose message says the reactions are
 * not initialized.
 */
public final class RefundActionsHolder {
  @NotNull
  private static final I0_2<RefundActions> actionsHolder = x_2.d(null, () -> missingActions(), 1, null);

  private static final RefundActions missingActions() {
    throw new IllegalStateException("Реакции не инициализированы".toString());
  }

  @NotNull
  public static final I0_2<RefundActions> getActions() {
    return actionsHolder;
  }
}
