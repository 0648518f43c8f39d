/*
 * Builds small composable badges for promotion, age, cashback, presale and price. Each one returns
 * without emitting anything when its input is null, empty or not positive; otherwise it passes
 * formatted text and colours to BadgeText. The cashback badge differs: BadgeText gets a
 * transparent background, and a drawWithCache modifier paints a rounded gradient rectangle behind
 * the content. The corner radius depends on badgeSize.
 */
package app.badge

import android.graphics.Color as AndroidColor

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.badge2.DesignSystemTheme as GranatTheme
import ru.dortavo.mtsliveapp.R

object LiveBadgeFactory {

    private val greenColor = Color(AndroidColor.parseColor("#04aa42"))
    private val presaleColor = Color(AndroidColor.parseColor("#2C3135"))
    /**
     * Gradient stops, listed in order from the lower-left start point of the cashback brush to its
     * upper-right end.
     */
    private val gradientColors = listOf(
        Color(AndroidColor.parseColor("#9BD5FF")),
        Color(AndroidColor.parseColor("#9B93FF")),
        Color(AndroidColor.parseColor("#9A8DFF")),
        Color(AndroidColor.parseColor("#7C86FE"))
    )

    @Composable
    fun PromotionBadge(
        text: String?,
        modifier: Modifier = Modifier,
        badgeSize: GraphClientFactory = GraphClientFactory.Medium
    ) {
        if (text.isNullOrEmpty()) return
        BadgeText(modifier, text, badgeSize, textColor = Color.White, backgroundColor = greenColor)
    }

    @Composable
    fun AgeBadge(
        age: Int?,
        modifier: Modifier = Modifier,
        badgeSize: GraphClientFactory = GraphClientFactory.Medium
    ) {
        // Zero and negative ages draw nothing; for example, age 18 renders as "18+".
        if (age == null || age <= 0) return
        // The background follows the system dark-mode setting through isSystemInDarkTheme.
        BadgeText(modifier, "$age+", badgeSize, backgroundColor = if (isSystemInDarkTheme()) GranatTheme.colors.colorDark else GranatTheme.colors.colorLight)
    }

    @Composable
    fun CashbackBadge(
        cashback: Int?,
        modifier: Modifier = Modifier,
        badgeSize: GraphClientFactory = GraphClientFactory.Medium
    ) {
        if (cashback == null || cashback <= 0) return
        // The caller's modifier is extended, so its own modifiers apply before the gradient
        // drawing. The cached brush is rebuilt only when the draw size or the captured badgeSize
        // changes.
        val cacheModifier = modifier.drawWithCache { cashbackDrawCache(badgeSize) }

        // The background is transparent so that the gradient painted by cacheModifier shows
        // through; for example, cashback 5 renders as "5%".
        BadgeText(cacheModifier, "$cashback%", badgeSize,
            textColor = Color.White,
            backgroundColor = Color.Transparent,
            startIcon = painterResource(R.drawable.ds_cashback_icon))
    }

    @Composable
    fun PresaleBadge(
        text: String?,
        modifier: Modifier = Modifier,
        badgeSize: GraphClientFactory = GraphClientFactory.Medium
    ) {
        if (text.isNullOrEmpty()) return
        BadgeText(modifier, text, badgeSize, textColor = Color.White, backgroundColor = presaleColor)
    }

    @Composable
    fun PriceBadge(
        price: Int?,
        modifier: Modifier = Modifier,
        badgeSize: GraphClientFactory = GraphClientFactory.Medium
    ) {
        if (price == null || price <= 0) return
        // For example, price 500 renders as "от 500 ₽".
        BadgeText(modifier, "от $price ₽", badgeSize, backgroundColor = if (isSystemInDarkTheme()) GranatTheme.colors.colorDark else GranatTheme.colors.colorLight)
    }

    private fun CacheDrawScope.cashbackDrawCache(badgeSize: GraphClientFactory): DrawResult {
        // The gradient runs from (0.25 × width, height) to (width, 0). On an 80×24 badge this
        // gives start (20, 24) and end (80, 0).
        val topLeftX = size.width.times(0.25f)
        val topLeft = Offset(topLeftX, size.height)
        val end = Offset(size.width, 0f)
        val brush = Brush.linearGradient(
            colors = gradientColors,
            start = topLeft,
            end = end
        )
        // onDrawWithContent takes over content drawing, so drawCashbackBorder must call
        // drawContent itself.
        return onDrawWithContent {
            drawCashbackBorder(brush, badgeSize)
        }
    }

    // Gradient background is drawn first so the badge content renders on top of it
    private fun ContentDrawScope.drawCashbackBorder(
        brush: Brush,
        badgeSize: GraphClientFactory,
    ) {
        val radius = when(badgeSize) {
            // toPx converts using the current density; for example, 8.dp at density 2 becomes 16
            // px.
            GraphClientFactory.Medium -> 8.dp.toPx()
            GraphClientFactory.Small -> 6.dp.toPx()
        }
        val cornerRadius = CornerRadius(radius)

        drawRoundRect(brush = brush, cornerRadius = cornerRadius)
        // Without this call, the badge text and icon would not be drawn.
        drawContent()
    }

}
