/*
 * Renders a paid-order row with two columns. The right-aligned column shows the formatted amount
 * and, optionally, a gradient cashback chip, and the other column shows the status captions. Both
 * amounts go through the same Russian-locale currency formatter, then are cut before the last
 * comma and given a trailing " ₽". The showCashback flag drives both columns, so the chip and its
 * caption appear or vanish together, each after a 12 dp gap that keeps the rows level.
 */
package app.order.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import ru.dortavo.mtsliveapp.R
import app.badge2.DesignSystemTheme as GranatTheme
import ui.cell.CellScaffold
import java.text.NumberFormat
import java.util.Locale

/**
 * amount and cashback are only formatted for display, with no rounding or range check, and
 * cashback is read only when showCashback is true.
 */
@Composable
fun PaidCell(
    modifier: Modifier = Modifier,
    amount: Double,
    cashback: Double,
    showCashback: Boolean
) {
    // The caller's modifier goes on this outer Box, so outside sizing and placement stay separate
    // from the scaffold's own padding.
    Box(modifier = modifier) {
        // Padding is set on start, top and end only, and bottom keeps its default, so the space
        // under the row depends on what follows it.
        CellScaffold(
            contentPadding = PaddingValues(
                start = 20.dp,
                top = 20.dp,
                end = 20.dp,
            ),
            startContent = {
                Column(
                    horizontalAlignment = Alignment.End,
                ) {
                    // One formatter serves both the amount here and the cashback further down, and
                    // it is created again on each composition of this column.
                    val currencyFormatter = NumberFormat.getCurrencyInstance(Locale("ru"))
                    val formatString = currencyFormatter.format(amount)
                    // Drop the fractional part, keep everything before the decimal comma
                    val i = formatString.lastIndexOf(',') - 1
                    // Everything from the last comma onward is dropped, including any symbol the
                    // formatter put after the fraction. If the formatted text were "1 234,50 …",
                    // the comma is at index 5, so i is 4, substring(0..4) keeps "1 234", and the
                    // text shown is "1 234 ₽". The fraction is truncated, not rounded.
                    Text(
                        text = formatString.substring(0..i) + " ₽",
                    )
                    // The chip is composed only when the flag is set, and the matching caption in
                    // endContent checks the same flag.
                    if (showCashback) {
                        Spacer(modifier = Modifier.height(12.dp))
                        // Compose treats the infinite offsets as the edges of the drawing area, so
                        // the gradient runs diagonally from bottom-left to top-right at any chip
                        // size, painted in an 8 dp rounded shape.
                        Box(
                            modifier = Modifier
                                .background(
                                    Brush.linearGradient(
                                        listOf(
                                            Color(0xFF9BD5FF),
                                            Color(0xFF9A8DFF),
                                            Color(0xFF7C86FE)
                                        ),
                                        start = Offset(0f, Float.POSITIVE_INFINITY),
                                        end = Offset(Float.POSITIVE_INFINITY, 0f)
                                    ),
                                    RoundedCornerShape(8.dp)
                                )
                        ) {
                            Row(
                                modifier = Modifier.padding(horizontal = 6.dp, vertical = 4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The icon is decorative, so it has no content description, and
                                // the 4 dp spacer separates it from the text.
                                Image(
                                    imageVector = ImageVector.vectorResource(R.drawable.wallet),
                                    contentDescription = null,
                                    modifier = Modifier.size(16.dp),
                                )
                                Spacer(modifier = Modifier.width(4.dp))
                                // This uses the same truncation as the amount: if the formatter
                                // wrote "150,75 …", the text becomes "150 ₽".
                                val cashbackString = currencyFormatter.format(cashback).let {
                                    val last = it.lastIndexOf(',') - 1
                                    "${it.substring(0..last)} ₽"
                                }
                                Text(
                                    text = cashbackString,
                                    color = Color.White,
                                    style = GranatTheme.typography.body.medium
                                )
                            }
                        }
                    }
                }

            },
            endContent = {
                Column {
                    // The status caption is fixed text in the theme's secondary colour.
                    Text(
                        text = "Оплачено",
                        color = GranatTheme.colors.secondary,
                        style = GranatTheme.typography.title.medium
                    )
                    // This mirrors the check in startContent, and the 12 dp spacer matches the one
                    // above the chip so the cashback caption lines up with it.
                    if (showCashback) {
                        Spacer(modifier = Modifier.height(12.dp))

                        Text(
                            text = "Вернём кешбэком",
                            color = GranatTheme.colors.secondary,
                            style = GranatTheme.typography.body.small
                        )
                    }
                }
            }
        )
    }
}
