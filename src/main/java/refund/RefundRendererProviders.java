/*
 * Supplies Compose composition locals, each carrying the renderer for one refund screen state, so
 * composables read their renderer from the composition instead of taking it as a parameter. A
 * value must be provided for a local, for example through CompositionLocalProvider, before any
 * composable reads it. Otherwise reading it runs that local's fallback lambda, which throws. The
 * public fields and the getters hand out the same instances.
 */
package refund;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;

import refund.RefundRenderer.Render.RefundCreated;
import refund.RefundRenderer.Render.Organizer;
import refund.RefundRenderer.Render.ErrorGettingTerms;
import refund.RefundRenderer.Render.RefundUnavailable;
import refund.RefundRenderer.Render.RefundTerms;

import org.jetbrains.annotations.NotNull;

/**
 * There is one holder per screen part, and each default throws IllegalStateException saying the
 * render is not initialized.
 */
public final class RefundRendererProviders {

  /**
   * Holds the RefundTerms renderer. With structuralEqualityPolicy, providing a new value that
   * equals() the old one does not recompose the readers.
   */
  @NotNull
  public static final ProvidableCompositionLocal<RefundTerms> termsScreenHolder = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), () -> provideTermsFallback());

  /**
   * Holds the RefundUnavailable renderer: the declared type, not the field name, decides which
   * render it carries.
   */
  @NotNull
  public static final ProvidableCompositionLocal<RefundUnavailable> statusScreenHolder = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), () -> provideStatusFallback());

  /**
   * Holds the ErrorGettingTerms renderer.
   */
  @NotNull
  public static final ProvidableCompositionLocal<ErrorGettingTerms> headerScreenHolder = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), () -> provideHeaderFallback());

  /**
   * Holds the Organizer renderer.
   */
  @NotNull
  public static final ProvidableCompositionLocal<Organizer> footerScreenHolder = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), () -> provideFooterFallback());

  /**
   * Holds the RefundCreated renderer.
   */
  @NotNull
  public static final ProvidableCompositionLocal<RefundCreated> errorScreenHolder = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), () -> provideErrorFallback());

  /**
   * All five fallbacks throw the same text, so only the stack trace shows which holder was unset.
   */
  private static final ErrorGettingTerms provideHeaderFallback() {
    // Throws only at read time, never at class load, because compositionLocalOf calls the lambda
    // only when a composable reads a local that nothing above it has provided.
    throw new IllegalStateException("Рендер не инициализирован".toString());
  }

  private static final Organizer provideFooterFallback() {
    throw new IllegalStateException("Рендер не инициализирован".toString());
  }

  private static final RefundTerms provideTermsFallback() {
    throw new IllegalStateException("Рендер не инициализирован".toString());
  }

  private static final RefundUnavailable provideStatusFallback() {
    throw new IllegalStateException("Рендер не инициализирован".toString());
  }

  private static final RefundCreated provideErrorFallback() {
    throw new IllegalStateException("Рендер не инициализирован".toString());
  }

  /**
   * Each getter returns its field's instance, so a value provided through either one reaches the
   * same readers.
   */
  @NotNull
  public static final ProvidableCompositionLocal<ErrorGettingTerms> getHeaderScreenHolder() {
    return headerScreenHolder;
  }

  @NotNull
  public static final ProvidableCompositionLocal<Organizer> getFooterScreenHolder() {
    return footerScreenHolder;
  }

  @NotNull
  public static final ProvidableCompositionLocal<RefundTerms> getTermsScreenHolder() {
    return termsScreenHolder;
  }

  @NotNull
  public static final ProvidableCompositionLocal<RefundUnavailable> getStatusScreenHolder() {
    return statusScreenHolder;
  }

  @NotNull
  public static final ProvidableCompositionLocal<RefundCreated> getErrorScreenHolder() {
    return errorScreenHolder;
  }
}
