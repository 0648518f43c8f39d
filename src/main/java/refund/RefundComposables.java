/*
 * Holds three shared render functions, each a Function2 taking an X.m_2 and an Int change mask.
 * They call RefundCreatedScreen, OrganizerScreen and RefundUnavailableScreen respectively. Each
 * function's body is a singleton instance, wrapped once at class load by f0.c_2.c with a fixed
 * integer key and handed out through getLambda1 to getLambda3. All three bodies have the same
 * shape: an early branch that skips the screen, then the screen call bracketed by optional X.p_2
 * calls that reuse the same key. Their invoke adapters unbox the mask and return Unit.
 */
package refund;

import app.refund.screens.OrganizerScreenKt;
import app.refund.screens.RefundUnavailableScreenKt;
import app.refund.screens.RefundCreatedScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class RefundComposables {
  @NotNull
  public static final RefundComposables instance = new RefundComposables();

  /**
   * Wrapped with key 1758480808, the same key Lambda1 passes to X.p_2.S.
   */
  @NotNull
  private static Function2<X.m_2, Integer, Unit> lambda1 = (Function2<X.m_2, Integer, Unit>) (Function2) f0.c_2.c(1758480808, false, Lambda1.instance);

  @NotNull
  private static Function2<X.m_2, Integer, Unit> lambda2 = (Function2<X.m_2, Integer, Unit>) (Function2) f0.c_2.c(555183610, false, Lambda2.instance);

  @NotNull
  private static Function2<X.m_2, Integer, Unit> lambda3 = (Function2<X.m_2, Integer, Unit>) (Function2) f0.c_2.c(-1196708376, false, Lambda3.instance);

  @NotNull
  public final Function2<X.m_2, Integer, Unit> getLambda1() {
    return lambda1;
  }

  @NotNull
  public final Function2<X.m_2, Integer, Unit> getLambda2() {
    return lambda2;
  }

  @NotNull
  public final Function2<X.m_2, Integer, Unit> getLambda3() {
    return lambda3;
  }

  static final class Lambda1 implements Function2 {
    public static final Lambda1 instance = new Lambda1();

    /**
     * The screen is called unless the skip condition below holds.
     */
    public final void render(X.m_2 $composer, int $changed) {
      // Only the low two bits of $changed are tested. For example, $changed = 6 gives 6 & 3 = 2,
      // so if $composer.l() is also true, only $composer.K() runs. A mask of 0 or 1 always reaches
      // the screen.
      if (($changed & 3) == 2 && $composer.l())
        $composer.K();
       else {
        // S runs before the screen and R after it, both only when X.p_2.J() returns true, so each
        // S call is paired with an R in the same pass.
        if (X.p_2.J()) {
          X.p_2.S(1758480808, $changed, -1, "ru.dortavo.mtsliveapp.features.meldavan.ComposableSingletons$MeldaVanRendererKt.lambda-1.<anonymous> (MeldaVanRenderer.kt:194)");
        }
        // The screen receives a mask of 0 regardless of the incoming $changed.
        RefundCreatedScreenKt.RefundCreatedScreen($composer, 0);
        if (X.p_2.J()) {
          X.p_2.R();
        }
      }
    }

    @Override
    public Object invoke(Object object, Object object2) {
      // The mask arrives boxed and is cast through Number. A non-Number argument throws
      // ClassCastException before render runs.
      render((X.m_2) object, ((Number) object2).intValue());
      return Unit.INSTANCE;
    }
  }

  static final class Lambda2 implements Function2 {
    public static final Lambda2 instance = new Lambda2();

    public final void render(X.m_2 $composer, int $changed) {
      if (($changed & 3) == 2 && $composer.l())
        $composer.K();
       else {
        if (X.p_2.J()) {
          X.p_2.S(555183610, $changed, -1, "ru.dortavo.mtsliveapp.features.meldavan.ComposableSingletons$MeldaVanRendererKt.lambda-2.<anonymous> (MeldaVanRenderer.kt:201)");
        }
        OrganizerScreenKt.OrganizerScreen($composer, 0);
        if (X.p_2.J()) {
          X.p_2.R();
        }
      }
    }

    @Override
    public Object invoke(Object object, Object object2) {
      render((X.m_2) object, ((Number) object2).intValue());
      return Unit.INSTANCE;
    }
  }

  static final class Lambda3 implements Function2 {
    public static final Lambda3 instance = new Lambda3();

    public final void render(X.m_2 $composer, int $changed) {
      if (($changed & 3) == 2 && $composer.l())
        $composer.K();
       else {
        if (X.p_2.J()) {
          X.p_2.S(-1196708376, $changed, -1, "ru.dortavo.mtsliveapp.features.meldavan.ComposableSingletons$MeldaVanRendererKt.lambda-3.<anonymous> (MeldaVanRenderer.kt:217)");
        }
        RefundUnavailableScreenKt.RefundUnavailableScreen($composer, 0);
        if (X.p_2.J()) {
          X.p_2.R();
        }
      }
    }

    @Override
    public Object invoke(Object object, Object object2) {
      render((X.m_2) object, ((Number) object2).intValue());
      return Unit.INSTANCE;
    }
  }
}
