package meldavan;

import X.I0_2;
import X.x_2;

import meldavan.RefundRenderers.RefundScreens.ErrorScreen;
import meldavan.RefundRenderers.RefundScreens.FooterScreen;
import meldavan.RefundRenderers.RefundScreens.HeaderScreen;
import meldavan.RefundRenderers.RefundScreens.StatusScreen;
import meldavan.RefundRenderers.RefundScreens.TermsScreen;

import org.jetbrains.annotations.NotNull;

/**
 * There is one holder per screen part, and each default throws IllegalStateException saying the
 * render is not initialized.
 */
public final class RefundRendererProviders {

  @NotNull
  private static final I0_2<TermsScreen> termsScreenHolder = x_2.d(null, () -> provideTermsFallback(), 1, null);

  @NotNull
  private static final I0_2<StatusScreen> statusScreenHolder = x_2.d(null, () -> provideStatusFallback(), 1, null);

  @NotNull
  private static final I0_2<HeaderScreen> headerScreenHolder = x_2.d(null, () -> provideHeaderFallback(), 1, null);

  @NotNull
  private static final I0_2<FooterScreen> footerScreenHolder = x_2.d(null, () -> provideFooterFallback(), 1, null);

  @NotNull
  private static final I0_2<ErrorScreen> errorScreenHolder = x_2.d(null, () -> provideErrorFallback(), 1, null);

  /**
   * All five fallbacks throw the same text, so only the stack trace shows which holder was unset.
   */
  private static final HeaderScreen provideHeaderFallback() {
    throw new IllegalStateException("Рендер не инициализирован".toString());
  }

  private static final FooterScreen provideFooterFallback() {
    throw new IllegalStateException("Рендер не инициализирован".toString());
  }

  private static final TermsScreen provideTermsFallback() {
    throw new IllegalStateException("Рендер не инициализирован".toString());
  }

  private static final StatusScreen provideStatusFallback() {
    throw new IllegalStateException("Рендер не инициализирован".toString());
  }

  private static final ErrorScreen provideErrorFallback() {
    throw new IllegalStateException("Рендер не инициализирован".toString());
  }

  @NotNull
  public static final I0_2<HeaderScreen> getHeaderScreenHolder() {
    return headerScreenHolder;
  }

  @NotNull
  public static final I0_2<FooterScreen> getFooterScreenHolder() {
    return footerScreenHolder;
  }

  @NotNull
  public static final I0_2<TermsScreen> getTermsScreenHolder() {
    return termsScreenHolder;
  }

  @NotNull
  public static final I0_2<StatusScreen> getStatusScreenHolder() {
    return statusScreenHolder;
  }

  @NotNull
  public static final I0_2<ErrorScreen> getErrorScreenHolder() {
    return errorScreenHolder;
  }
}
