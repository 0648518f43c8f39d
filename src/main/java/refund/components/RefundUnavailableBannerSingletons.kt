/*
 * Exposes the refund-unavailable banner lambda under a stable name by holding the same reference.
 */
package refund.components

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope as BannerScope

object RefundUnavailableBannerSingletons {

  val bannerContent: @Composable
  BannerScope.() -> Unit = RefundUnavailableBannerLambda.content

}
