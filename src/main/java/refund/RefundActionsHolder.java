/*
 * Supplies a Compose composition local that carries the refund screen's action callbacks. Reading
 * it with no provider above in the tree runs the default factory, which throws
 * IllegalStateException. Screens therefore must sit inside a provider that supplies a
 * RefundActions. The structural equality policy means that providing an equal value does not count
 * as a change.
 */
package refund;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;

import org.jetbrains.annotations.NotNull;

public final class RefundActionsHolder {
  @NotNull
  private static final ProvidableCompositionLocal<RefundActions> actionsHolder = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), () -> missingActions());

  /** The same local under the name that the Kotlin screens read. */
  @NotNull
  public static final ProvidableCompositionLocal<RefundActions> actions = actionsHolder;

  private static final RefundActions missingActions() {
    throw new IllegalStateException("Реакции не инициализированы".toString());
  }

  @NotNull
  public static final ProvidableCompositionLocal<RefundActions> getActions() {
    return actionsHolder;
  }
}
